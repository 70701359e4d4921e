/*
 * Each property reads instance again on every access instead of caching it, so callers always get
 * the object the class currently holds.
 */
package app.prefs

import app.event.OnInitDetector as OnInitDetectorClass
import app.event.OnStopDetector as OnStopDetectorClass

/** The detector actions as this package's code names them: each class's shared instance. */
internal val OnInitDetector: OnInitDetectorClass get() = OnInitDetectorClass.instance

internal val OnStopDetector: OnStopDetectorClass get() = OnStopDetectorClass.instance
