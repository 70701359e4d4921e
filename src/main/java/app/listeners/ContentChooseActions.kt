/*
 * Gives the one directions class two more names. Type aliases add no new type, so all three names
 * are interchangeable at every call site.
 */
package app.listeners

/**
 * The navigation to the sounds list is one NavDirections class, ActionGameFragmentToContentChooseFragment
 * (action_gameFragment_to_contentChooseFragment, with contentName and itemNameHeader); the
 * activity's navigation code also calls it by these names.
 */
internal typealias ActionSettingsFragmentToContentChooseFragment = ActionGameFragmentToContentChooseFragment

internal typealias ContentChooseAction = ActionGameFragmentToContentChooseFragment
