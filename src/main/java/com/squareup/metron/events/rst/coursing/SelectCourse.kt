/*
 * Records a restaurants tap that selects a course, carrying the nullable course name and the entry
 * point the selection came from.
 */
package com.squareup.metron.events.rst.coursing

import com.squareup.metron.events.ActionEvent
import com.squareup.metron.events.MetronActionType
import com.squareup.owners.Team

data class SelectCourse(
  val courseName: String?,
  val courseEntryPoint: CourseEntryPoint
): ActionEvent.Action(
  MetronActionType.TapAction,
  Team.RESTAURANTS
)
