/*
 * Builds a directed graph of processors that pass AMProcessImageData forward, keyed by a per-frame
 * timestamp. A source's feed processes its own data and pushes dispatch to each output. A
 * downstream dispatch pulls the cached output of every input, processes once per timestamp, then
 * tells each input through onInputDone that the frame is consumed. inputTimestamp marks the frame
 * last processed and outputTimestamp the frame last forwarded, which stops repeated work when a
 * node is reached along several paths.
 */
package com.taobao.android.alimedia.processor;

import com.taobao.tixel.logging.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FlagHolder;

public abstract class AMImageProcessor<INPUT extends AMProcessImageData, OUTPUT extends AMProcessImageData> {
    public final List<AMImageProcessor> inputs;
    public final List<AMImageProcessor> outputs;
    public final Map<AMImageProcessor, Long> processedAt;
    public OUTPUT output;
    public long inputTimestamp;
    public long outputTimestamp;
    public boolean released;
    public boolean bypassed;

    public AMImageProcessor() {
        this(false);
    }

    public AMImageProcessor(boolean bypassed) {
        this.bypassed = bypassed;
        this.inputs = new ArrayList<>();
        this.outputs = new ArrayList<>();
        this.processedAt = new HashMap<>();
    }

    /**
     * Links both directions so the output can later pull from this node, and skips duplicates. It
     * returns the first argument to allow a.connect(b).connect(c), so an empty argument list
     * throws ArrayIndexOutOfBoundsException.
     */
    public AMImageProcessor connect(AMImageProcessor... outputs) {
        for (AMImageProcessor output : outputs) {
            if (!this.outputs.contains(output)) {
                this.outputs.add(output);
                output.addInput(this);
            }
        }

        return outputs[0];
    }

    public final void addInput(AMImageProcessor AMImageProcessor) {
        if (!inputs.contains(AMImageProcessor)) {
            inputs.add(AMImageProcessor);
        }
    }

    // Drops the cached output once every downstream processor has consumed it for this timestamp.
    public final synchronized void onInputDone(long timestamp, AMImageProcessor input) {
        // A bypassed node never clears its cached output, so the output stays readable for later
        // dispatches.
        if (bypassed) {
            return;
        }

        if (timestamp != inputTimestamp) {
            return;
        }
        // Example: S feeds frame t to its only output B. B processes and calls S.onInputDone(t,
        // B), so processedAt maps B to t. The loop then finds every output done, and S.output
        // becomes null.
        processedAt.put(input, timestamp);
        for (AMImageProcessor output : this.outputs) {
            if (!Long.valueOf(timestamp).equals(processedAt.get(output))) {
                return;
            }
        }
        output = null;
    }

    public final synchronized void dispatch(FlagHolder flag, long timestamp) {
        if (timestamp == outputTimestamp) {
            return;
        }

        if (timestamp != inputTimestamp) {
            ArrayList inputData = new ArrayList<>();

            for (AMImageProcessor input : inputs) {
                AMProcessImageData output = input.getOutput();
                // A null upstream output means that input has not run for this frame. Dispatching
                // it runs it, and since connect registered this node as its output, its forwarding
                // reaches this node again, so this call just returns.
                if (output == null) {
                    input.dispatch(flag, timestamp);
                    return;
                }
                inputData.add(output);
            }
            // inputTimestamp is set only after processing, so a second dispatch for the same frame
            // skips straight to forwarding.
            this.output = (OUTPUT) processWithTiming(flag, inputData);
            inputTimestamp = timestamp;
            for (AMImageProcessor output : inputs) {
                output.onInputDone(timestamp, this);
            }
        }

        for (AMImageProcessor output : outputs) {
            output.dispatch(flag, timestamp);
        }

        outputTimestamp = timestamp;
    }

    public synchronized void feed(FlagHolder flag, INPUT... inputs) {
        // System.nanoTime gives each fed frame a new key, which downstream nodes compare with
        // their own timestamps to avoid processing a frame twice.
        long timestamp = System.nanoTime();
        this.output = processWithTiming(flag, Arrays.asList(inputs));
        inputTimestamp = timestamp;
        for (AMImageProcessor output : outputs) {
            output.dispatch(flag, timestamp);
        }
        outputTimestamp = timestamp;
    }

    public synchronized void feedNoContext(INPUT... inputs) {
        feed(null, inputs);
    }

    /**
     * Pushes the timestamp downstream before destroying this node, so the whole subgraph below is
     * released. The outputTimestamp check stops nodes reached by several paths from being visited
     * again.
     */
    public synchronized void setTimestamp(long timestamp) {
        if (timestamp == outputTimestamp) {
            return;
        }
        for (AMImageProcessor output : outputs) {
            output.setTimestamp(timestamp);
        }
        destroy();
        outputTimestamp = timestamp;
    }

    public int getOutputCount() {
        return outputs.size();
    }

    public synchronized OUTPUT getOutput() {
        return this.output;
    }

    public int getInputCount() {
        return inputs.size();
    }

    public void setBypassed(boolean bypassed) {
        this.bypassed = bypassed;
    }

    public abstract OUTPUT process(FlagHolder flag, List<INPUT> inputs);
    public abstract void release();

    public final synchronized OUTPUT processWithTiming(FlagHolder flag, List<INPUT> inputs) {
        // Timing and logging happen only with a non-null, enabled flag; feedNoContext passes null,
        // so it never logs.
        boolean logEnabled = flag != null && flag.getEnabled();
        long startTime = logEnabled ? System.currentTimeMillis() : 0;
        OUTPUT rst = process(flag, inputs);
        if (logEnabled) {
            long endTime = System.currentTimeMillis();
            Log.infoFormat("alimedia", "ImageProcessor(%s@%d) elapsed time = %dms", getClass().getSimpleName(), hashCode(), (endTime - startTime));
        }
        return rst;
    }

    public final synchronized void destroy() {
        // The released flag makes release run at most once per instance, however many times
        // destroy is called.
        if (!released) {
            release();
            output = null;
            released = true;
        }
    }
}
