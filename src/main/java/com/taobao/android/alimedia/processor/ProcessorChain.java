/*
 * Links image processors into a single-path pipeline and runs it. ChainBuilder starts from a head
 * processor and keeps the current tails; each addTargets connects every current tail to the new
 * processors, which then become the tails. build accepts only one tail that has no children of its
 * own. process feeds input to the head and reads the result from that tail.
 */
package com.taobao.android.alimedia.processor;

import unnamed.ExceptionHelper;
import unnamed.FlagHolder;

public class ProcessorChain<INPUT extends AMProcessImageData, OUTPUT extends AMProcessImageData> {
    /**
     * The chain keeps the builder itself, so process reads the builder's current tails array.
     */
    public ChainBuilder<INPUT> head;

    public ProcessorChain(ChainBuilder<INPUT> head) {
        this.head = head;
    }

    /**
     * 以 processor 为起点创建链
     */
    public static <INPUT extends AMProcessImageData, HEADOUT extends AMProcessImageData> ChainBuilder<INPUT> builder(AMImageProcessor<INPUT, HEADOUT> processor) {
        return new ChainBuilder<>(processor);
    }

    /**
     * 阻塞线程调用
     */
    public synchronized OUTPUT process(FlagHolder glContext, INPUT... input) {
        // Synchronized, so two threads cannot feed the shared head at the same time.
        head.head.feed(glContext, input);

        // 要求 tail 为单个 Processor
        return (OUTPUT) head.tails[0].getOutput();
    }

    public void release() {
        // Stamps the head processor with the current System.nanoTime() value.
        head.head.setTimestamp(System.nanoTime());
    }

    public static class ChainBuilder<INPUT extends AMProcessImageData> {
        public final AMImageProcessor head;
        public AMImageProcessor[] tails;

        /**
         * A new builder's only tail is its head, so the first addTargets connects to the head.
         */
        public ChainBuilder(AMImageProcessor head) {
            this.head = head;
            this.tails = new AMImageProcessor[]{
                    head
            };
        }

        public <OUTPUT extends AMProcessImageData> ProcessorChain<INPUT, OUTPUT> build() {
            // When ExceptionHelper.fail returns, build returns null instead of a chain.
            if (tails.length > 1) {
                ExceptionHelper.fail("Chain has more than one tails!");
                return null;
            }
            if (tails[0].getOutputCount() > 0) {
                ExceptionHelper.fail("Chain's tail cannot have children!");
                return null;
            }
            return new ProcessorChain<>(this);
        }

        /**
         * 添加输出管道
         *
         * @param out 输出管道
         */
        public ChainBuilder<INPUT> addTargets(AMImageProcessor... out) {
            // Example: ChainBuilder(a).addTargets(b).addTargets(c) connects a to b, then b to c,
            // leaving tails [c]; addTargets(b, d) would leave two tails and make build fail.
            for (AMImageProcessor tail : tails) {
                // 绑定 tail
                tail.connect(out);
            }
            // 更新 tails
            tails = out;
            return this;
        }
    }
}
