package navigation

/** The activity's bottom-bar manager slot; the activity declares it and nothing sets it yet. */
class BottomNavManager
