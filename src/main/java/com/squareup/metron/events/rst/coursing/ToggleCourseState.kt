/*
 * Records a restaurants tap that toggles a course's state, carrying the nullable course name and a
 * CourseState value.
 */
package com.squareup.metron.events.rst.coursing

import com.squareup.metron.events.ActionEvent
import com.squareup.metron.events.MetronActionType
import com.squareup.owners.Team

data class ToggleCourseState(
  val courseName: String?,
  val courseState: CourseState
) : ActionEvent.Action(
  MetronActionType.TapAction,
  Team.RESTAURANTS
)
