package app.ids

/** The id codes are one class, mapping.IdCodes. */
typealias IdCodes = mapping.IdCodes
