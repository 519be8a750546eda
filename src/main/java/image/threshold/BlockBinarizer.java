/*
 * Turns a grayscale image into a binary image with thresholds that change across the image. The
 * image is split into 8x8 pixel blocks; computeBlackPoints gives each block a black point, then
 * applyThresholds averages the black points of the 5x5 blocks around each block and marks every
 * pixel at or below that average as black. Blocks on the right and bottom edges are shifted inward
 * so each block stays fully inside the image. The result is computed on the first getBlackMatrix
 * call and reused; images narrower or shorter than 40 px use the base implementation.
 */
package image.threshold;

import barcode.GrayscaleSource;
import barcode.ImageBinarizer;

public final class BlockBinarizer extends BaseBinarizer {

  /**
   * Holds the result after the first getBlackMatrix call, so later calls do no further work.
   */
  private BinaryImage cachedMatrix;

  public BlockBinarizer(GrayscaleSource source) {
    super(source);
  }

  // Thresholds each block with the average black point of the surrounding 5x5 blocks
  private static void applyThresholds(byte[] luminances, int xhh, int yhh, int stride, int dimension, int[][] matrix, BinaryImage image) {
    int threshold;
    // The last block row starts at most 8 rows above the bottom; for example, a height of 50 gives
    // 7 block rows, and the seventh starts at row 42, not 48.
    int yhLimit = dimension-8;
    int xhLimit = stride-8;
    for (int y = 0; y < yhh; y++) {
      int offset = y << 3;
      int yh = offset;
      if (yh > yhLimit) {
        yh = yhLimit;
      }
      int y2 = y;
      // The window centre is clamped to the range 2 to yhh-3 so all five rows and columns exist;
      // the 40 px minimum gives at least 5 blocks each way.
      if (y2 < 2) {
        y2 = 2;
      }
      if (y2 > yhh - 3) {
        y2 = yhh - 3;
      }
      for (int x = 0; x < xhh; x++) {
        offset = x << 3;
        int xh = offset;
        if (xh > xhLimit) {
          xh = xhLimit;
        }
        int x2 = x;
        if (x2 < 2) {
          x2 = 2;
        }
        if (x2 > xhh - 3) {
          x2 = xhh - 3;
        }
        threshold = 0;
        for (int dy = -2; dy <= 2; dy++) {
          int[] b = matrix[dy+y2];
          threshold += b[x2-2]+b[x2-1]+b[x2]+b[x2+1]+b[x2+2];
        }    
        // Integer division by the 25 blocks in the window.
        int average = threshold/25;

        // Applying block threshold to each Pixel of the block
        threshold(luminances, xh, yh, average, stride, image);
      }
    }
  }

  // Calculates a single black point for each block of pixels and saves it away.
  private static int[][] computeBlackPoints(byte[] luminances, int xhh, int yhh, int stride, int dimension) {
    int bp, mask, offset;
    int yhLimit = dimension-8;
    // width-blocksize
    int xhLimit = stride-8;
    int pixel, x, y, xh, yh;
    // Indexed first by block row, then by block column.
    int[][] blackPoints = new int[yhh][xhh];
    for (int iy = 0; iy < yhh; iy++) {
      yh = iy << 3;
      if (yh > yhLimit) {
        yh = yhLimit;
      }
      for (int ix = 0; ix < xhh; ix++) {
        bp = 0;
        xh = ix << 3;
        if (xh > xhLimit) {
          xh = xhLimit;
        }

        // Finds the brightest, the darkest and the sum of each block
        mask = 255;
        int brightest = 0;
        int darkest = 255;
        offset = yh * stride + xh;
        for (y = 0; y < 8; y++) {
          for (x = 0; x < 8; x++) {
            pixel = luminances[offset + x] & mask;
            bp += pixel;
            if (pixel < darkest) {
              darkest = pixel;
            }
            if (pixel > brightest) {
              brightest = pixel;
            }
          }
          // Short-circuit min/max calculations if possible
          if (brightest - darkest > 24) {
            // Finish the rest without brightness testing
            for (y++, offset += stride; y < 8; y++) {
              for (x = 0; x < 8; x++) {
                bp += luminances[offset + x] & mask;
              }
              offset += stride;
            }
            break;
          }
          offset += stride;
        }

        // Shifting right by 6 divides the sum by the 64 pixels in the block.
        int average = bp >> 6;
        if (brightest - darkest <= 24) {
          // A low-contrast block gets half its darkest value, unless the blocks above, to the left
          // (counted twice) and above-left average higher; for example, darkest 100 gives 50, but
          // neighbours 120, 130 and 110 give (120+260+110)/4 = 122, which is used.
          average = darkest / 2;
          if (iy > 0 && ix > 0) {
            int averageNeighborBlackPoint = (blackPoints[iy - 1][ix] + 2*blackPoints[iy][ix - 1] + blackPoints[iy - 1][ix - 1]) / 4;
            if (darkest < averageNeighborBlackPoint) {
              average = averageNeighborBlackPoint;
            }           
          }
        }
        blackPoints[iy][ix] = average;                   
      }      
    }
    return blackPoints;
  }

  private static void threshold(byte[] luminances, int xh, int yh, int threshold, int stride, BinaryImage b) {
    for (int y = 0, yoffset = yh * stride + xh; y < 8; y++, yoffset += stride) {
      for (int x = 0; x < 8; x++) {
        // Pixels equal to the threshold also count as black.
        if ((luminances[yoffset + x] & 255) <= threshold) {
          b.setPixel(xh + x, yh + y);
        }
      }
    }
  }

  /**
   * Returns a new instance for the given source, with its own empty cache.
   */
  @Override
  public ImageBinarizer createBinarizer(GrayscaleSource source) {
    return new BlockBinarizer(source);
  }

  @Override
  public BinaryImage getBlackMatrix() {
    if (cachedMatrix != null) {
      return cachedMatrix;
    }
    // Computed on first request and cached.
    GrayscaleSource source = getSource();
    int width = source.getWidth();
    int height = source.getHeight();
    if (width >= 40 && height >= 40) {
      byte[] luminances  = source.getMatrix();
      // Rounds the block count up: a width of 50 gives 6 full blocks plus 1 for the remaining 2
      // pixels, so 7.
      int subWidth = width>>3;
      if ((width & 7) != 0) {
        subWidth++;
      }
      int subHeight = height >> 3;
      if ((height & 7) != 0) {
        subHeight++;
      }
      int[][] blackPoints = computeBlackPoints(luminances, subWidth, subHeight, width, height);
      BinaryImage newMatrix;
      newMatrix = new BinaryImage(width, height);
      applyThresholds(luminances, subWidth, subHeight, width, height, blackPoints, newMatrix);
      cachedMatrix = newMatrix;
    } else {
      // Too small for block thresholding, use the base implementation.
      cachedMatrix = super.getBlackMatrix();
    }
    return cachedMatrix;
  }

}
