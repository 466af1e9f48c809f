package unnamed;

import com.google.zxing.NotFoundException;

import java.util.ArrayList;
import java.util.List;

// Searches a region of the image for an alignment pattern: a black/white/black
// run whose three parts are each about one module wide.
public final class FinderPatternFinder2 {
  public final BitMatrix image;
  public final List<AlignmentPattern> possibleCenters;
  public final int startX;
  public final int startY;
  public final int range;
  public final int height;
  public final float moduleSize;
  public final int[] stateCount;
  public final ResultPointCallback resultPointCallback;
  public FinderPatternFinder2(final BitMatrix image, final int startX, final int startY, final int range, final int height,
                              final float moduleSize, final ResultPointCallback resultPointCallback) {
    this.image = image;
    this.possibleCenters = new ArrayList<>(5);
    this.startX = startX;
    this.startY = startY;
    this.range = range;
    this.height = height;
    this.moduleSize = moduleSize;
    this.stateCount = new int[3];
    this.resultPointCallback = resultPointCallback;
  }
  /**
   * Midpoint of the middle run, with end one past the last run: counts 3,4,3 and end 20 give 20 -
   * 3 - 2 = 15.0.
   */
  public static float centerFromEnd(final int[] stateCount, final int end) {
    return end - stateCount[2] - stateCount[1] / 2.0f;
  }

  // After a horizontal scan found a candidate, scans the column through it for the
  // same black/white/black run. Returns NaN if none is found, else the vertical center.
  public final float crossCheckVertical(int startI, int centerJ, final int maxCount,
      final int originalStateCountTotal) {
    final BitMatrix image = this.image;
    final int imageHeight = image.b;
    final int[] stateCount = this.stateCount;
    stateCount[0] = 0;
    stateCount[1] = 0;
    stateCount[2] = 0;
    // Start counting up, then down from the center
    int i = startI;
    // Each loop stops one past maxCount, so a count of maxCount + 1 marks an overlong run.
    while (i >= 0 && image.e(centerJ, i)) {
      if (stateCount[1] > maxCount) {
        break;
      }
      i --;
      stateCount[1] ++;
    }
    // If already too many modules in this state or ran off the edge:
    if (i < 0 || stateCount[1] > maxCount) {
      return Float.NaN;
    }
    while (i >= 0 && !image.e(centerJ, i)) {
      if (stateCount[0] > maxCount) {
        break;
      }
      i --;
      stateCount[0] ++;
    }
    // Reaching the top edge inside the outer run is accepted; only length rejects here.
    if (stateCount[0] > maxCount) {
      return Float.NaN;
    }
    // startI was counted going up, so the downward count starts just below it.
    for (i = startI + 1; i < imageHeight && image.e(centerJ, i); i++) {
      if (stateCount[1] > maxCount) {
        break;
      }
      stateCount[1] ++;
    }
    if (i == imageHeight || stateCount[1] > maxCount) {
      return Float.NaN;
    }
    while (i < imageHeight && !image.e(centerJ, i)) {
      if (stateCount[2] > maxCount) {
        break;
      }
      i ++;
      stateCount[2] ++;
    }
    if (stateCount[2] > maxCount) {
      return Float.NaN;
    }
    // If we found a finder-pattern-like section, but its size is more than 40%
    // different than the original, assume it's a false positive
    final int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2];
    // Integer form of a 40% test: with an original total of 10, a difference of 4 or more rejects.
    if (5 * Math.abs(stateCountTotal - originalStateCountTotal) >= 2 * originalStateCountTotal) {
      return Float.NaN;
    }
    // i is now one past the lower outer run, which is the end centerFromEnd expects.
    return foundPatternCross(stateCount) ? centerFromEnd(stateCount, i) : Float.NaN;
  }
  public AlignmentPattern find() throws NotFoundException {
    final int startX = this.startX;
    final int height = this.height;
    final int maxJ = startX + this.range;
    final int middleI = this.startY + height / 2;
    // Kept separate from the field, because crossCheckVertical resets this.stateCount in the
    // middle of the row scan.
    final int[] stateCount = new int[3];
    // Search from middle outwards
    for (int iGen = 0; iGen < height; iGen++) {
      // Rows go middleI, then -1, +1, -2, +2 and so on.
      int i = middleI + ((iGen & 0x01) == 0 ? (iGen + 1) / 2 : -((iGen + 1) / 2));
      stateCount[0] = 0;
      stateCount[1] = 0;
      stateCount[2] = 0;
      int j = startX;
      // Burn off leading white pixels before anything else; if we start in the middle of
      // a white run, it doesn't make sense to count its length, since we don't know if the
      // white run continued to the left of the start point
      while (j < maxJ && !this.image.e(j, i)) {
        j++;
      }
      // The first pixel after burn-off moves straight to state 1, so slot 0 stays 0 and each row's
      // first triple fails foundPatternCross for positive moduleSize.
      int currentState = 0;
      while (j < maxJ) {
        if (this.image.e(j, i)) {
          // Black pixel
          if (currentState == 1) { // Counting black pixels
            stateCount[1] ++;
          } else { // Counting white pixels
            if (currentState == 2) { // A winner?
              if (foundPatternCross(stateCount)) { // Yes
                final AlignmentPattern confirmed = handlePossibleCenter(stateCount, i, j);
                if (confirmed != null) {
                  return confirmed;
                }
              }
              // The trailing run becomes the next leading run, and the current pixel starts a new
              // middle run.
              stateCount[0] = stateCount[2];
              stateCount[1] = 1;
              stateCount[2] = 0;
              currentState = 1;
            } else {
              stateCount[++currentState] ++;
            }
          }
        } else { // White pixel
          if (currentState == 1) { // Counting black pixels
            currentState ++;
          }
          stateCount[currentState]++;
        }
        j ++;
      }
      // A triple that reaches the region's edge is tested with maxJ as its end.
      if (foundPatternCross(stateCount)) {
        final AlignmentPattern confirmed = handlePossibleCenter(stateCount, i, maxJ);
        if (confirmed != null) {
          return confirmed;
        }
      }
    }
    // Hmm, nothing we saw was observed and confirmed twice. If we had
    // any guess at all, return it.
    if (!this.possibleCenters.isEmpty()) {
      return this.possibleCenters.get(0);
    }
    throw NotFoundException.getNotFoundInstance();
  }

  // Returns whether each of the three run lengths is within half a module of the
  // expected module size.
  public final boolean foundPatternCross(final int[] stateCount) {
    final float moduleSize = this.moduleSize;
    final float maxVariance = moduleSize / 2.0f;
    for (int i = 0; i < 3; i++) {
      // moduleSize 4 gives a limit of 2: counts 3 to 5 pass, while 2 and 6 fail because the test
      // is strict.
      if (Math.abs(moduleSize - stateCount[i]) >= maxVariance) {
        return false;
      }
    }
    return true;
  }
  public final AlignmentPattern handlePossibleCenter(final int[] stateCount, final int i, final int j) {
    final int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2];
    final float centerJ = centerFromEnd(stateCount, j);
    // The vertical middle run may reach twice the horizontal one before the check gives up.
    final float centerI = crossCheckVertical(i, (int) centerJ, 2 * stateCount[1], stateCountTotal);
    if (!Float.isNaN(centerI)) {
      final float estimatedModuleSize = (float) (stateCount[0] + stateCount[1] + stateCount[2]) / 3.0f;
      for (final AlignmentPattern center : this.possibleCenters) {
        // The first matching stored center wins.
        if (center.f(estimatedModuleSize, centerI, centerJ)) {
          return center.g(centerI, centerJ, estimatedModuleSize);
        }
      }
      // Hadn't found this before; save it
      final AlignmentPattern point = new AlignmentPattern(centerJ, centerI, estimatedModuleSize);
      possibleCenters.add(point);
      if (this.resultPointCallback != null) {
        this.resultPointCallback.a(point);
      }
    }
    // null means either a failed vertical check or a first sighting.
    return null;
  }
}
