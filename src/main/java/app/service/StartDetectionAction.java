package app.service;

import find.my.phone.by.clapping.view.service.ServiceDetector;

import h5.l1_2;

import handler.DetectionHandler;

/**
 * Starts sound detection on a new thread, at most once while detectionThread is set.
 */
public final class StartDetectionAction extends la.i_2 implements qa.p_2 {
    public final ServiceDetector detector;

    public StartDetectionAction(ServiceDetector detector, ja.g_2 completion) {
        super(2, completion);
        this.detector = detector;
    }

    @Override
    public final ja.g_2 create(Object value, ja.g_2 completion) {
        return new StartDetectionAction(this.detector, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Runs the body at once on the calling thread and always returns Unit.
        StartDetectionAction action = (StartDetectionAction) create(p1, (ja.g_2) p2);
        fa.y_2 unit = fa.y_2.a;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        l1_2.G0($result);
        ServiceDetector serviceDetector = this.detector;
        // A non-null detectionThread means detection was already started, so repeat calls do
        // nothing.
        if (serviceDetector.detectionThread == null) {
            try {
                serviceDetector.dispatcher = z1.a_2.g();
                DetectionHandler handler = new DetectionHandler(serviceDetector);
                // sensitivity must be 0 to 4. Any other value throws
                // ArrayIndexOutOfBoundsException, which the catches below don't handle. Example:
                // sensitivity 2 gives a threshold of 25.0.
                double threshold = new double[]{10.0d, 15.0d, 25.0d, 35.0d, 45.0d}[serviceDetector.sensitivity];
                s2.a_2 soundDetector = serviceDetector.soundDetector = new s2.a_2(handler, threshold);
                q2.a_2 d = serviceDetector.dispatcher;
                if (d != null) {
                    // The detector goes to the dispatcher before the thread is created and
                    // started.
                    d.a(soundDetector);
                }
                q2.a_2 detectionTask = serviceDetector.dispatcher;
                Thread thread = serviceDetector.detectionThread = new Thread(detectionTask);
                try {
                    thread.setUncaughtExceptionHandler(new LoggingExceptionHandler());
                    Thread detectionThread = serviceDetector.detectionThread;
                    if (detectionThread != null) {
                        detectionThread.start();
                    }
                } catch (Error e) {
                    // detectionThread is already assigned here, so after an Error later calls
                    // won't try to start another thread.
                    e.printStackTrace();
                }
            } catch (IllegalStateException e2) {
                e2.printStackTrace();
            } catch (IllegalArgumentException e22) {
                e22.printStackTrace();
            } catch (NullPointerException e222) {
                e222.printStackTrace();
            }
        }
        return fa.y_2.a;
    }
}
