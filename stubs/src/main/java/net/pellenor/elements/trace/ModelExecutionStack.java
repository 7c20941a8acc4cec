// Stands in for the pellenor platform's class of this name (see README): a per-thread stack of named trace frames.
package net.pellenor.elements.trace;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

public class ModelExecutionStack {

    private static final ThreadLocal<ModelExecutionStack> STACK = ThreadLocal.withInitial(ModelExecutionStack::new);

    private final Deque<Frame> frames = new ArrayDeque<>();

    public static ModelExecutionStack getStack() {
        return STACK.get();
    }

    public Frame startTrace(String name) {
        Frame frame = new Frame(name);
        frames.push(frame);
        return frame;
    }

    // Pops the named frame and the frames an exception left above it.
    public void stopTrace(String name) {
        Frame frame;
        do {
            frame = frames.poll();
        } while (frame != null && !frame.name.equals(name));
    }

    public static class Frame {
        private final String name;
        private final Map<String, Object> values = new LinkedHashMap<>();

        Frame(String name) {
            this.name = name;
        }

        public Frame with(String key, Object value) {
            values.put(key, value);
            return this;
        }
    }
}
