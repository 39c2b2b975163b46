/*
 * Records a tap that adds a course, carrying its course name, which may be null, as a restaurants
 * tap action.
 */
package com.squareup.metron.events.rst.coursing

import com.squareup.metron.events.ActionEvent
import com.squareup.metron.events.MetronActionType
import com.squareup.owners.Team

data class AddCourse(
  val courseName: String?
) : ActionEvent.Action(
  MetronActionType.TapAction,
  Team.RESTAURANTS
)
