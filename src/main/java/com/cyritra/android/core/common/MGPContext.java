package com.cyritra.android.core.common;

import android.content.Context;
import android.util.Log;

import dagger.ObjectGraph;

/**
 * Represents a context with an object graph.
 */
public class MGPContext {
    private static final String TAG = MGPContext.class.getSimpleName();
    
    /**
     * Used only to label log lines.
     */
    private final String contextTag;
    private final Context context;
    private final ObjectGraph graph;

    /**
     * Create a context from an object graph.
     */
    public MGPContext(String contextTag, Context context, ObjectGraph graph) {
        this.contextTag = contextTag;
        this.context = context;
        this.graph = graph;
    }

    public String getContextTag() {
        return contextTag;
    }

    public Context getContext() {
        return context;
    }

    public ObjectGraph getGraph() {
        return graph;
    }

    /**
     * Inject a target object using this context's graph.
     */
    public void inject(Object target) {
        Log.d(TAG, contextTag + ": injecting.");
        // Fills the target's injectable members from this graph. The graph must be non-null.
        graph.inject(target);
    }
}
