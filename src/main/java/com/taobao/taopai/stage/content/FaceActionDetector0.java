/*
 * Derives eight action bits per face from per-frame landmark and pose data in a LayoutBuffer.
 * update keeps one FaceState per face index and adds states as more faces appear. Each
 * FaceState.update runs every detector once and stores each result as a bit in flags, which
 * getState returns. The windowed detectors count their own frames, so they assume one update per
 * video frame, while the distance detectors compare against the previous call's measurements.
 */
package com.taobao.taopai.stage.content;

import com.taobao.taopai.stage.util.FaceDataUtil;

import java.util.ArrayList;

public class FaceActionDetector0 {

    static public class FaceState {

        /**
         * Bits written by update: 0 detectSmile, 1 detectJump, 2 detectStill, 3 detectRise, 4
         * detectZoom, 5 detectDrop, 6 detectPitch, 7 detectRoll.
         */
        public int flags;

        public int frameCounter = 0;

        public int frameCounterH = 0;

        public int frameCounterG = 0;

        public int frameCounterE = 0;

        public float previousDrop = 0.0f;

        public float previousRise = 0.0f;

        public float previousPitch = 0.0f;

        public float previousRoll = 0.0f;

        /**
         * Starting at Double.MAX_VALUE makes the first detectJump difference hugely negative, so
         * the first frame only records a baseline.
         */
        public double previousJumpX = Double.MAX_VALUE;

        public double previousJumpY = Double.MAX_VALUE;

        // previous point distances, for still detection
        public double previousStillX = Double.MIN_VALUE;

        /**
         * Double.MIN_VALUE is the smallest positive double, so the first detectStill call sees a
         * near-zero baseline and cannot report a shrink.
         */
        public double previousStillY = Double.MIN_VALUE;

        // the window size, in frames, between two compared values
        public int windowSize = 5;

        // minimum growth of the value within a window to accept a rise
        public float riseThreshold = 0.05f;

        public float dropThreshold = 0.1f;

        public float pitchThreshold = 0.3f;

        public float rollThreshold = 0.3f;

        // smile threshold
        public float ratioLimit = 3.5f;

        public float jumpThreshold = 4.f;

        public float zoomThreshold = 3.f;

        // still scale change rate upper bound
        public float stillTolerance = 0.065f;

        /**
         * Points are consecutive float pairs, 8 bytes each, with x at offset + a*8 and y 4 bytes
         * later, so point 52 reads x at offset+416 and y at offset+420.
         */
        public float distance(java.nio.ByteBuffer data, int offset, int a, int b) {
            float ax = data.getFloat(offset + (a * 8));
            float ay = data.getFloat(offset + (((a * 2) + 1) * 4));
            float bx = data.getFloat(offset + (b * 8));
            float by = data.getFloat(offset + (((b * 2) + 1) * 4));
            final float dx = ax - bx;
            final float dy = ay - by;
            return (float) Math.sqrt(dx * dx + dy * dy);
        }

        public boolean detectRise(float bs) {
            if (frameCounter > 10000) {
                frameCounter = 0;
            }

            final float bsOld = this.previousRise;
            // The post-increment samples when the counter was a multiple of windowSize, at counts
            // 0, 5, 10 and so on.
            if (((frameCounter++) % windowSize) == 0) {
                // A zero baseline means there has been no sample yet or the detector just fired,
                // so this sample only becomes the baseline.
                if (bsOld == 0.0) {
                    this.previousRise = bs;
                    return false;
                } else {
                    this.previousRise = bs;
                    final float bsDelta = bs - bsOld;
                    // For example, a baseline of 0.20 and a value of 0.30 give a delta of 0.10 >=
                    // 0.05, so it fires. Zeroing the baseline and the counter makes the next
                    // sample a fresh baseline.
                    if (bsDelta >= riseThreshold && bs > 0.0) {

                        this.previousRise = 0.0f;
                        frameCounter = 0;

                        return true;
                    }
                }
            }

            return false;
        }

        // Detect a zoom action from the eye measurements
        public boolean detectZoom(java.nio.ByteBuffer data, int offset) {
            float leftEyeWide = distance(data, offset, 52, 55);
            float rightEyeWide = distance(data, offset, 58, 61);

            // The negated form also rejects NaN widths, which keeps NaN and division by zero out
            // of the ratios below.
            if (!(leftEyeWide > 0) || !(rightEyeWide > 0)) {
                return false;
            }

            // Each ratio is the distance across points 72-73 (or 76-75) times 50 over the width.
            // For example, 6 over a width of 60 gives 5, which passes threshold 3, and both sides
            // must pass.
            double leftWide = distance(data, offset, 72, 73) * 50.0 / leftEyeWide;
            double rightWide = distance(data, offset, 76, 75) * 50.0 / rightEyeWide;

            if (leftWide >= zoomThreshold && rightWide >= zoomThreshold) {
                return true;
            }

            return false;
        }

        public boolean detectSmile(java.nio.ByteBuffer data, int offset) {
            // we use the smile to mouth ratio to judge whether smile.

            final double leftCheek = distance(data, offset, 84, 90);
            final double rightCheek = distance(data, offset, 102, 98);

            // Only the divisor is guarded. For example, a ratio of 2.0 is at most 3.5, so the
            // result is true.
            if (rightCheek <= 0.0) {
                return false;
            }

            final double smileRatio = leftCheek / rightCheek;

            return smileRatio <= ratioLimit;
        }

        public boolean detectDrop(float bs) {
            ++frameCounterE;

            if (frameCounterE > 10000) {
                frameCounterE = 0;
            }

            final float bsOld = previousDrop;

            // The counter is pre-incremented here, so with window 5 the baseline is taken at
            // counts 1, 6, 11 and compared at counts 4, 9, 14.
            if (1 == frameCounterE % windowSize) {
                previousDrop = bs;
                return false;
            }
            if ((frameCounterE % windowSize) == windowSize - 1) {
                if (bsOld == 0.0f && bs == 0.0f) {
                    return false;
                } else {
                    // Only a fall counts: a baseline of 0.5 and a value of 0.35 give 0.15 >= 0.1,
                    // so it fires.
                    final float bsDelta = -(bs - bsOld);
                    if (bsDelta >= dropThreshold) {
                        previousDrop = 0.0f;
                        return true;
                    }
                }
            }

            return false;
        }

        public boolean detectJump(java.nio.ByteBuffer data, int offset) {
            // a jump is accepted if either distance grows by more than the threshold

            final double jumpX = distance(data, offset, 73, 35);
            final double jumpY = distance(data, offset, 76, 40);

            if (jumpX - previousJumpX > jumpThreshold || jumpY - previousJumpY > jumpThreshold) {

                previousJumpX = jumpX;
                previousJumpY = jumpY;

                return true;
            }

            previousJumpX = jumpX;
            previousJumpY = jumpY;
            return false;
        }

        public boolean detectPitch(float pitch) {
            ++frameCounterG;

            if (frameCounterG > 10000) {
                frameCounterG = 0;
            }

            final float previousPitch = this.previousPitch;
            // The baseline is taken at counts 5, 10 and so on, and the comparison four frames
            // later at counts 9, 14; it fires only on a fall of at least pitchThreshold.
            if ((frameCounterG) % windowSize == 0) {
                this.previousPitch = pitch;
                return false;
            }

            if ((frameCounterG) % windowSize == windowSize - 1) {
                if (previousPitch == 0.0f && pitch == 0.0f) {
                    return false;
                } else {
                    final float pitchDelta = -(pitch - previousPitch);
                    if (pitchDelta >= pitchThreshold) {
                        this.previousPitch = 0.0f;
                        return true;
                    }
                }
            }

            return false;
        }

        public boolean detectRoll(float roll) {
            ++frameCounterH;

            if (frameCounterH > 10000) {
                frameCounterH = 0;
            }

            if (((frameCounterH) % windowSize) == 0) {
                previousRoll = roll;
                return false;
            } else if (((frameCounterH) % windowSize) == windowSize - 1) {
                if (previousRoll == 0.0f && roll == 0.0f) {
                    return false;
                } else {
                    // Uses the opposite sign to detectPitch: the value must rise by at least
                    // rollThreshold between the baseline and the comparison.
                    final float rollDelta = roll - previousRoll;
                    if (rollDelta >= rollThreshold) {
                        previousRoll = 0.0f;
                        return true;
                    }
                }
            }

            return false;
        }

        public boolean detectStill(java.nio.ByteBuffer data, int offset) {
            final double thisStillX = distance(data, offset, 72, 73);
            final double sx = thisStillX - previousStillX;
            // Fires when the distance shrinks by more than stillTolerance of the two distances'
            // sum. For example, a previous 10 and a current 8 give -2 < -18*0.065 = -1.17, so the
            // result is true.
            if (sx < -(previousStillX + thisStillX) * stillTolerance) {
                return true;
            }

            final double thisStillY = distance(data, offset, 76, 75);
            if (thisStillY - previousStillY < -(previousStillY + thisStillY) * stillTolerance) {
                return true;
            }

            // Baselines advance only on frames that did not fire, so after a shrink the next
            // frames are still compared with the larger, earlier distance.
            previousStillX = thisStillX;
            previousStillY = thisStillY;

            return false;
        }

        /**
         * Clears only the windowed detectors; the jump and still baselines, the thresholds and
         * flags keep their values.
         */
        public void reset() {
            frameCounter = 0;
            frameCounterH = 0;
            frameCounterG = 0;
            frameCounterE = 0;

            previousDrop = 0.0f;
            previousRise = 0.0f;
            previousPitch = 0.0f;
            previousRoll = 0.0f;
        }

        public final void setFlag(int bit, boolean isSet) {
            if (isSet) {
                flags |= (1 << bit);
            } else {
                flags &= ~(1 << bit);
            }
        }

        public void update(LayoutBuffer face, int faceIdx) {
            float bs = FaceDataUtil.getFaceValueSlot1(face, faceIdx);
            setFlag(3, detectRise(bs));
            setFlag(5, detectDrop(bs));

            // findEntry returns -1 for a missing key, and byteOffset then reads outside the data
            // array and throws.
            final float pitch = face.getFloat(face.findEntry(258), faceIdx, 0);
            setFlag(6, detectPitch(pitch));
            setFlag(7, detectRoll(pitch));

            // Every landmark detector reads with absolute gets relative to this one byte offset,
            // the start of this face's entry keyed 272.
            final int pos = face.byteOffset(face.findEntry(272), faceIdx);
            final java.nio.ByteBuffer bb = face.getBuffer();
            setFlag(0, detectSmile(bb, pos));
            setFlag(1, detectJump(bb, pos));
            setFlag(2, detectStill(bb, pos));
            setFlag(4, detectZoom(bb, pos));
        }
    }

    /**
     * The list grows to the largest face count seen and never shrinks, so states past the current
     * count keep their last flags and baselines.
     */
    public ArrayList<FaceState> faces = new ArrayList<>();

    public int getState(int idx) {
        return faces.get(idx).flags;
    }

    public void update(LayoutBuffer layout) {
        final int faceCount = layout.getCount();

        // A face index that first appears starts with fresh baselines, so it reports no jump or
        // still on that frame.
        for (int i = faces.size(); i < faceCount; ++i) {
            faces.add(new FaceState());
        }

        for (int i = 0; i < faceCount; ++i) {
            final FaceState faceAction = faces.get(i);
            faceAction.update(layout, i);
        }
    }

}
