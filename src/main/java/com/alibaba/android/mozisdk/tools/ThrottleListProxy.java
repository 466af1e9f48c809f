/*
 * Buffers list operations in an EventDelayController and replays each delivered batch against the
 * RangeHandler, merging the resulting ranges into one ChangeRange for the RangeChangeListener. The
 * controller is built with a batch size of 10 and an interval of 1000 ms. During replay, an Insert
 * or Remove item whose range comes back empty is left out of the inserted and removed lists. No
 * callback fires when the merged range is empty. enqueue forwards single operations to the
 * controller and flush asks it to emit at once. The instance methods insert, remove, adjust and
 * sort call the handler directly, return its range and do not notify the listener.
 */
package com.alibaba.android.mozisdk.tools;

import com.alibaba.android.mozisdk.utils.ChangeRange;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.EventDelayController;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.RangeChangeListener;

/**
 * ThrottleListProxy
 *
 * <p>Collects list change operations (insert, remove, adjust, sort) through an
 * {@link EventDelayController} and applies them in batches, merging the resulting
 * change ranges into a single {@link RangeChangeListener#onRangeChanged} callback.
 */
public final class ThrottleListProxy<T> {

    /**
     * Default configuration constants.
     */
    public static final int MAX_BATCH_SIZE = 10;
    /**
     * Both constants go straight into the EventDelayController constructor as its second and third
     * arguments; the controller decides how they bound a batch.
     */
    public static final int FLUSH_INTERVAL_MS = 1000;

    /**
     * Companion has no fields and its constructors ignore their arguments, so this instance
     * carries no configuration.
     */
    @NonNull
    public static final ThrottleListProxy.Companion DEFAULTS = new ThrottleListProxy.Companion(0);

    /**
     * The listener attached in the constructor is where queued operations are turned into ranges;
     * this field only receives them and emits them.
     */
    @NonNull
    public final EventDelayController<Operation<T>> batcher;
    /**
     * Shared by the batch replay and by the direct insert, remove, adjust and sort calls.
     */
    @NonNull
    public final RangeHandler<T> rangeHandler;
    @NonNull
    public final RangeChangeListener<T> listener;

    /**
     * Computes change ranges for list operations.
     */
    public interface RangeHandler<T> {
        /**
         * During replay an empty range from computeInsert or computeRemove means the item is not
         * reported as inserted or removed.
         */
        @NonNull
        ChangeRange computeInsert(T item);

        @NonNull
        ChangeRange computeRemove(T item);

        /**
         * The ranges from computeAdjust and computeSort are merged whether or not they are empty.
         */
        @NonNull
        ChangeRange computeAdjust(T item);

        @NonNull
        ChangeRange computeSort();
    }

    /**
     * Types of operations that can be recorded.
     */
    public enum OpType {
        /**
         * Insert and Remove may arrive as a SingleOperation or a BatchOperation. Adjust is always
         * cast to SingleOperation during replay, so it must be sent as one.
         */
        Insert,
        Remove,
        Adjust,
        Sort
    }

    /**
     * Base class for all batched operations.
     */
    public static abstract class Operation<T> {
        @NonNull
        public final OpType type;

        public Operation(@NonNull OpType type) {
            // Dereferencing type makes a null argument fail here with NullPointerException rather
            // than later during replay.
            type.getClass();
            this.type = type;
        }

        @NonNull
        public final OpType getType() {
            return this.type;
        }

        @Override
        @NonNull
        public String toString() {
            return this.type.toString();
        }
    }

    /**
     * Operation wrapping a single item.
     *
     * @param <T> List item type.
     */
    public static final class SingleOperation<T> extends Operation<T> {
        public final T item;

        public SingleOperation(@NonNull OpType type, T item) {
            super(type);
            type.getClass();
            this.item = item;
        }

        public final T getItem() {
            return this.item;
        }
    }

    /**
     * Operation carrying a batch of items.
     *
     * @param <T> List item type.
     */
    public static final class BatchOperation<T> extends Operation<T> {
        @NonNull
        public final List<T> items;

        public BatchOperation(@NonNull OpType type, @NonNull List<? extends T> items) {
            super(type);
            type.getClass();
            items.getClass();
            // Keeps the caller's list without copying it, so changes made to that list before the
            // batch is replayed are seen by the replay.
            this.items = (List<T>) items;
        }

        @NonNull
        public final List<T> getItems() {
            return this.items;
        }
    }

    /**
     * Creates a new ThrottleListProxy with time-based batching.
     *
     * @param name           The name passed to the batcher.
     * @param rangeHandler   The handler to compute change ranges.
     * @param listener       The listener to notify when ranges change.
     */
    public ThrottleListProxy(@Nullable String name,
                             @NonNull RangeHandler<T> rangeHandler,
                             @NonNull RangeChangeListener<T> listener) {
        rangeHandler.getClass();
        listener.getClass();
        this.rangeHandler = rangeHandler;
        this.listener = listener;
        // The anonymous listener runs once per batch the controller emits and reads rangeHandler
        // and listener through the outer instance.
        this.batcher = new EventDelayController<>(name, MAX_BATCH_SIZE, FLUSH_INTERVAL_MS,
                new EventDelayController.Listener() {
                    @Override
                    public void onBatch(@NonNull List events) {
                        // Apply every operation and merge the ranges that actually changed
                        ChangeRange range = new ChangeRange();
                        // Holds only the items whose insert range was non-empty. For example,
                        // inserting A gives range 2..5 and inserting B gives an empty range, so
                        // this list is [A] and the merged range is 2..5.
                        List inserted = new ArrayList<>();
                        List removed = new ArrayList<>();
                        // Operations are replayed in the order the controller delivers them, and
                        // every range is merged into the same accumulator through addAll.
                        for (Operation operation : (List<Operation>) events) {
                            switch (operation.type) {
                                case Insert:
                                    // A batch operation asks the handler once per item and filters
                                    // each item on its own range.
                                    if (operation instanceof BatchOperation) {
                                        for (Object item : ((BatchOperation) operation).items) {
                                            ChangeRange itemRange = ThrottleListProxy.this.rangeHandler.computeInsert((T) item);
                                            if (itemRange.isNotEmpty()) {
                                                range.addAll(itemRange);
                                                inserted.add(item);
                                            }
                                        }
                                    } else {
                                        SingleOperation single = (SingleOperation) operation;
                                        ChangeRange itemRange = ThrottleListProxy.this.rangeHandler.computeInsert((T) single.item);
                                        if (itemRange.isNotEmpty()) {
                                            range.addAll(itemRange);
                                            inserted.add(single.item);
                                        }
                                    }
                                    break;
                                case Remove:
                                    if (operation instanceof BatchOperation) {
                                        for (Object item : ((BatchOperation) operation).items) {
                                            ChangeRange itemRange = ThrottleListProxy.this.rangeHandler.computeRemove((T) item);
                                            if (itemRange.isNotEmpty()) {
                                                range.addAll(itemRange);
                                                removed.add(item);
                                            }
                                        }
                                    } else {
                                        SingleOperation single = (SingleOperation) operation;
                                        ChangeRange itemRange = ThrottleListProxy.this.rangeHandler.computeRemove((T) single.item);
                                        if (itemRange.isNotEmpty()) {
                                            range.addAll(itemRange);
                                            removed.add(single.item);
                                        }
                                    }
                                    break;
                                case Adjust:
                                    // An Adjust contributes its range only; the item is added to
                                    // neither reported list.
                                    range.addAll(ThrottleListProxy.this.rangeHandler.computeAdjust((T) ((SingleOperation) operation).item));
                                    break;
                                case Sort:
                                    // Each Sort in the batch calls computeSort again and merges
                                    // its range.
                                    range.addAll(ThrottleListProxy.this.rangeHandler.computeSort());
                                    break;
                                default:
                                    break;
                            }
                        }
                        // A batch whose operations all produced empty ranges ends here without
                        // calling the listener.
                        if (!range.isNotEmpty()) {
                            return;
                        }
                        // The listener gets the merged range together with the filtered inserted
                        // and removed lists.
                        ThrottleListProxy.this.listener.onRangeChanged(range, inserted, removed);
                    }
                });
    }

    /**
     * These static helpers take the proxy as an explicit argument and use raw types; the typed
     * instance methods below delegate to them.
     */
    public static final ChangeRange adjustItem(ThrottleListProxy proxy, Object item) {
        return proxy.rangeHandler.computeAdjust(item);
    }

    public static final ChangeRange insertItem(ThrottleListProxy proxy, Object item) {
        return proxy.rangeHandler.computeInsert(item);
    }

    public static final ChangeRange removeItem(ThrottleListProxy proxy, Object item) {
        return proxy.rangeHandler.computeRemove(item);
    }

    public static final ChangeRange sortItems(ThrottleListProxy proxy) {
        return proxy.rangeHandler.computeSort();
    }

    public static final RangeChangeListener getListener(ThrottleListProxy proxy) {
        return proxy.listener;
    }

    public static final void dispatchEvents(ThrottleListProxy proxy, List events) {
        // Only null-checks proxy; the events list is not read.
        proxy.getClass();
    }

    /**
     * Forces all pending operations to be processed immediately.
     */
    public final void flush() {
        // Makes the controller hand over whatever is pending now, which runs the batch listener
        // above.
        this.batcher.emitNow();
    }

    /**
     * Adjusts the item and returns the resulting change range.
     */
    public final ChangeRange adjust(T item) {
        // Calls the handler directly: nothing is queued and the listener is not told.
        return ThrottleListProxy.adjustItem(this, item);
    }

    /**
     * Inserts the item and returns the resulting change range.
     */
    public final ChangeRange insert(T item) {
        return ThrottleListProxy.insertItem(this, item);
    }

    /**
     * Removes the item and returns the resulting change range.
     */
    public final ChangeRange remove(T item) {
        return ThrottleListProxy.removeItem(this, item);
    }

    /**
     * Sorts the items and returns the resulting change range.
     */
    public final ChangeRange sort() {
        return ThrottleListProxy.sortItems(this);
    }

    /**
     * Does nothing; batched operations are applied in the batcher's listener.
     */
    public final void dispatch(List<? extends Operation<T>> events) {
    }

    /**
     * Enqueues a single operation for batched processing.
     */
    public final void enqueue(@Nullable ThrottleListProxy.SingleOperation<T> operation) {
        if (operation != null) {
            // A null operation is dropped without any callback.
            this.batcher.onEvent(operation);
        }
    }

    /**
     * Has no state; each of its three constructors has an empty body.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int flags) {
        }
    }
}
