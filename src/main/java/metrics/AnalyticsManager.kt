package metrics

/** The activity's analytics manager slot; the activity declares it and nothing sets it yet. */
class AnalyticsManager
