// Stands in for Square's card model library (com.squareup.Card, relocated under shadow.), which no
// registry serves. Only the type is used so far.
package shadow.com.squareup

class Card
