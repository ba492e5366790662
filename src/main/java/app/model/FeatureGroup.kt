package app.model

/**
 * A choice of one settings group (the unit enums UnitDistance, UnitSpeed, UnitTemperature): the
 * value a group row hands to its selection callback.
 */
typealias FeatureGroup = Enum<*>
