package bindings

/** The same helper as util.DbUtil (ViewBindingFactory names it here). */
typealias DbUtil = util.DbUtil
