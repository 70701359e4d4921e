/*
 * Holder that keeps a BillingActivity, a list, a SessionHolder and a title string in final fields
 * set once by the constructor; the list reference is stored as given.
 */
package app.model;

import java.util.Collections;
import java.util.List;

import app.billing.BillingActivity;
import common.ListHolder;

public final class SessionSnapshot {

    public static final int DEFAULT_FLAGS = 0;

    // The wrapped list is built and discarded; only the construction runs.
    static {
        // Runs once, when the class is first initialized.
        Collections.unmodifiableList((List) new ListHolder(7).list);
    }

    public final BillingActivity config;
    public final List entries;
    public final SessionHolder options;
    public final String title;

    public SessionSnapshot(BillingActivity billingViewModel, List list, SessionHolder sessionHolder, String str) {
        this.config = billingViewModel;
        this.entries = list;
        this.options = sessionHolder;
        this.title = str;
    }
}
