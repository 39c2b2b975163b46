/*
 * Stateless restaurants tap action for dismissing more courses; as a data object it has a readable
 * toString and one shared instance.
 */
package com.squareup.metron.events.rst.coursing

import com.squareup.metron.events.ActionEvent
import com.squareup.metron.events.MetronActionType
import com.squareup.owners.Team

data object DismissMoreCourses : ActionEvent.Action(
  MetronActionType.TapAction,
  Team.RESTAURANTS
)
