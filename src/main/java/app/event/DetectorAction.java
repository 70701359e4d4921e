package app.event;

/**
 * Marker of the actions sent to the running detector (OnInitDetector, OnStopDetector, OnUpdateSens).
 */
public interface DetectorAction {
}
