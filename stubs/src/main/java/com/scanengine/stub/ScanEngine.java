/*
 * Stand-in for the device's built-in 2D scan engine (a vendor library that exists only on the
 * scanner hardware). It decodes nothing itself: a caller or a test injects a decoded code with
 * inject(...), and it reaches the listener registered by whoever opened the engine.
 */
package com.scanengine.stub;

public final class ScanEngine {

    public interface DecodeListener {
        void onDecoded(String code);
    }

    private static final ScanEngine INSTANCE = new ScanEngine();

    private DecodeListener listener;

    private ScanEngine() {
    }

    public static ScanEngine getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the engine for this listener; a later open takes the engine over. Returns false when
     * the engine can't be opened.
     */
    public synchronized boolean open(DecodeListener listener) {
        this.listener = listener;
        return true;
    }

    /**
     * Closes the engine if this listener still holds it.
     */
    public synchronized void close(DecodeListener listener) {
        if (this.listener == listener)
            this.listener = null;
    }

    /**
     * Hands a decoded code to the registered listener, as a scan does. Returns false when the
     * engine is closed.
     */
    public boolean inject(String code) {
        DecodeListener current;
        synchronized (this) {
            current = listener;
        }
        if (current == null || code == null)
            return false;
        current.onDecoded(code);
        return true;
    }
}
