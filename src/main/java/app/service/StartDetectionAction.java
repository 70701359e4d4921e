/*
 * Coroutine body that starts percussive sound detection on a ServiceDetector. It opens the default
 * microphone as a TarsosDSP AudioDispatcher, attaches a PercussionOnsetDetector that reports to a
 * DetectionHandler, and runs the dispatcher on its own thread. The dispatcher, the detector and
 * the thread are all stored on the ServiceDetector, and while detectionThread is non-null, later
 * runs do nothing.
 */
package app.service;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import find.my.phone.by.clapping.view.service.ServiceDetector;

import kotlin.ResultKt;

import handler.DetectionHandler;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.io.android.AudioDispatcherFactory;
import be.tarsos.dsp.onsets.PercussionOnsetDetector;

public final class StartDetectionAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ServiceDetector detector;

    public StartDetectionAction(ServiceDetector detector, Continuation completion) {
        super(2, completion);
        this.detector = detector;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StartDetectionAction(this.detector, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        StartDetectionAction action = (StartDetectionAction) create(p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        ServiceDetector serviceDetector = this.detector;
        // Starts only when no detection thread is stored, so repeated calls leave an existing
        // thread in place.
        if (serviceDetector.detectionThread == null) {
            try {
                // Captures at 22050 Hz in buffers of 1024 samples with no overlap; the onset
                // detector below uses the same rate and buffer size.
                serviceDetector.dispatcher = AudioDispatcherFactory.fromDefaultMicrophone(22050, 1024, 0);
                DetectionHandler handler = new DetectionHandler(serviceDetector);
                // sensitivity indexes five levels, 0 to 4, and the chosen value becomes the
                // detector's sensitivity argument. For example, sensitivity 2 gives 25.0, while
                // the threshold argument stays at the library default.
                double threshold = new double[]{10.0d, 15.0d, 25.0d, 35.0d, 45.0d}[serviceDetector.sensitivity];
                PercussionOnsetDetector soundDetector = serviceDetector.soundDetector = new PercussionOnsetDetector(22050, 1024, handler, threshold, PercussionOnsetDetector.DEFAULT_THRESHOLD);
                AudioDispatcher d = serviceDetector.dispatcher;
                if (d != null) {
                    d.addAudioProcessor(soundDetector);
                }
                AudioDispatcher detectionTask = serviceDetector.dispatcher;
                Thread thread = serviceDetector.detectionThread = new Thread(detectionTask);
                try {
                    // Exceptions thrown while the dispatcher runs on this thread are printed by
                    // LoggingExceptionHandler rather than rethrown.
                    thread.setUncaughtExceptionHandler(new LoggingExceptionHandler());
                    Thread detectionThread = serviceDetector.detectionThread;
                    if (detectionThread != null) {
                        detectionThread.start();
                    }
                } catch (Error e) {
                    e.printStackTrace();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return Unit.INSTANCE;
    }
}
