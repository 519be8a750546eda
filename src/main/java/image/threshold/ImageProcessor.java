/*
 * Base class for resampling a binary image through a perspective mapping. getInstance always
 * returns the single FieldFormatter created when the class loads. Subclasses implement
 * warpPerspective, which takes four destination and four source corner points, and applyTransform,
 * which takes a TransformSpec. clampPoints lets subclasses pull sampled points lying one pixel
 * outside the image back onto its border before they are read.
 */
package image.threshold;

import barcode.DecodeException;

public abstract class ImageProcessor {

    private static ImageProcessor instance = new FieldFormatter();
    
    // Moves points lying one pixel outside the image onto its border, walking in from each end
    // for as long as points keep getting moved
    protected static void clampPoints(BinaryImage image, float[] points) throws DecodeException {
	int dimx = image.getWidth();
	int i, dimy = image.getHeight();
	int x, y, status;
	// Points are read as x,y pairs; stopping at length-1 keeps the i+1 read in bounds, and a
	// trailing odd value is ignored.
	int max = points.length - 1;
	status = 1;
	// Each pass stops after the first point that needs no change; for a width of 100, x = 100
	// becomes 99, x = -1 becomes 0, and x = 101 throws.
	for (i = 0; i < max && status != 0; i += 2) {
	  x = (int) points[i];
	  y = (int) points[i + 1];
	  if (x < -1 || x > dimx || y < -1 || y > dimy) {
	    throw DecodeException.getInstance();
	  }
	  status = 0;
	  if (x == -1) {
	    points[i] = 0.0f;
	    status = 1;
	  } else if (x == dimx) {
	    points[i] = dimx - 1;
	    status = 1;
	  }
	  if (y == -1) {
	    points[i + 1] = 0.0f;
	    status = 1;
	  } else if (y == dimy) {
	    points[i + 1] = dimy - 1;
	    status = 1;
	  }
	}
	status = 1;
	// Same clamping, walking from the last pair toward the first.
	for (i = points.length - 2; i >= 0 && status != 0; i -= 2) {
	  x = (int) points[i];
	  y = (int) points[i + 1];
	  if (x < -1 || x > dimx || y < -1 || y > dimy) {
	    throw DecodeException.getInstance();
	  }
	  status = 0;
	  if (x == -1) {
	    points[i] = 0.0f;
	    status = 1;
	  } else if (x == dimx) {
	    points[i] = dimx - 1;
	    status = 1;
	  }
	  if (y == -1) {
	    points[i + 1] = 0.0f;
	    status = 1;
	  } else if (y == dimy) {
	    points[i + 1] = dimy - 1;
	    status = 1;
	  }
	}
      }

    public abstract BinaryImage warpPerspective(BinaryImage bits, int dimX, int dimY, float p1ToX, float p1ToY, float p2ToX,
	float p2ToY, float p3ToX, float p3ToY, float p4ToX, float p4ToY, float p1FromX, float p1FromY, float p2FromX,
	float p2FromY, float p3FromX, float p3FromY, float p4FromX, float p4FromY);

    public abstract BinaryImage applyTransform(BinaryImage bits, int dimX, int dimY,
	TransformSpec transform);

    public static ImageProcessor getInstance() {
	return instance;
    }
}
