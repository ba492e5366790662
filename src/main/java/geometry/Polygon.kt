package geometry

/** A list of linear rings, each a list of positions. */
data class Polygon(val coordinates: List<List<Position>>) : Geometry
