package find.my.phone.by.clapping.view

/**
 * Events of the activity's shared view model (SharedViewModel.liveEvent) that screens react to.
 */
sealed class Event {
    /** A rewarded video reported its reward. */
    object EVENT_ON_REWARD : Event()
}
