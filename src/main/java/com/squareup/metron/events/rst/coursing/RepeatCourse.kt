/*
 * Records a tap that repeats a course, with its nullable name and whether the course has been
 * fired.
 */
package com.squareup.metron.events.rst.coursing

import com.squareup.metron.events.ActionEvent
import com.squareup.metron.events.MetronActionType
import com.squareup.owners.Team

data class RepeatCourse(
  val courseName: String?,
  val isCourseFired: Boolean
) : ActionEvent.Action(
  MetronActionType.TapAction,
  Team.RESTAURANTS
)
