/*
 * Builds a curve in the x/y plane over a time axis. Each interval between two consecutive time
 * positions is either a straight line or a quarter ellipse traversed at constant speed. The
 * constructor turns the mode array into one CurveSegment per interval. getPos and getSlope then
 * use the first segment whose endTime is at or after the query time. Arc segments keep their
 * current angle in sinT and cosT, so every read calls setTime before the getters, and segments are
 * mutable state shared by all queries. Outside the time range the curve is clamped or continued
 * along its end tangent, depending on extrapolate.
 */
package unnamed;

import androidx.constraintlayout.core.motion.utils.CurveFit;

import java.util.Arrays;

public class ArcCurveFit extends CurveFit {
	public static final int TYPE_LINEAR=1, TYPE_ARC_UP=2, TYPE_ARC_DOWN=3;
	public static final int MODE_SPLINE=0, MODE_LINEAR=1, MODE_ARC_UP=2, MODE_ARC_DOWN=3;
	public boolean extrapolate=true;
	public final double[] positions;
	public CurveSegment[] segments;

	/**
	 * Needs at least two positions in increasing order, modes for every segment, and cachedPos
	 * holding an x,y pair for every position. Segment i spans positions[i] to positions[i+1], and
	 * its end points come from cachedPos rows i and i+1.
	 */
	public ArcCurveFit(int[] modes, double[] positions, double[][] cachedPos) {
		this.positions=positions;
		this.segments=new CurveSegment[positions.length-1];

		// As CurveSegment reads them, mode 1 builds an arc with isVertical set, mode 2 an arc
		// without it, and mode 3 a straight line; lastMode remembers the orientation used by
		// TYPE_ARC_DOWN.
		int lastMode=MODE_LINEAR;
		// unknown input modes keep the mode of the previous segment
		int mode=MODE_LINEAR;
		for(int i=0,next;i<this.segments.length;i++) {
			switch(modes[i]) {
				case TYPE_ARC_UP:
					mode=MODE_ARC_UP;
					lastMode=MODE_ARC_UP;
					break;
				case TYPE_ARC_DOWN:
					// Alternates orientation: starting from lastMode 1, input types 3,3,3 give
					// modes 2,1,2, and after a TYPE_ARC_UP the next 3 gives mode 1.
					lastMode=lastMode==MODE_LINEAR?MODE_ARC_UP:MODE_LINEAR;
					mode=lastMode;
					break;
				case TYPE_LINEAR:
					mode=MODE_LINEAR;
					lastMode=MODE_LINEAR;
					break;
				// Input 0 maps to mode 3, which CurveSegment builds as a straight line; lastMode
				// is left untouched.
				case MODE_SPLINE:
					mode=MODE_ARC_DOWN;
					break;
			}
			this.segments[i]=new CurveSegment(mode,
					positions[i],positions[next=i+1],
					cachedPos[i][0],cachedPos[i][1],
					cachedPos[next][0],cachedPos[next][1]);
		}
	}

	/**
	 * Returns x for component 0 and y for any other component value.
	 */
	@Override
	public double getPos(double amount, int component) {
		double x=0;
		double y=0;

		if(extrapolate) {
			CurveSegment segment=segments[0];

			//extrapolate beyond beginning of spline
			if(amount < segment.startTime) {
				// t is negative here, so the point moves backward along the start tangent; for a
				// line from (0,0) to (10,5) over times 0..2, amount -1 gives x = 0 + 5*(-1) = -5.
				double t=amount-segment.startTime;
				if(segment.linear) {
					if(component == 0)
						return segment.getPosX(segment.startTime)+segments[0].getSlopeX(segment.startTime)*t;
					return segment.getPosY(segment.startTime)+segments[0].getSlopeY(segment.startTime)*t;
				} else {
					// setTime must run before getStartX and getDx, since those read the sinT and
					// cosT it stores.
					segment.setTime(segment.startTime);
					x=segments[0].getStartX()+segments[0].getDx()*t;
					y=segments[0].getStartY()+segments[0].getDy()*t;
				}
				return component==0 ?x:y;
			}

			segment=segments[segments.length-1];

			//extrapolate beyond end of spline
			if(amount > segment.endTime) {
				double t=amount-segment.endTime;
				// At endTime an arc's point is its end, and getDx/getDy give the constant-speed
				// tangent there, so the curve continues in a straight line.
				if(!segment.linear) {
					segment.setTime(segment.endTime);
					return component==0 ? segment.getStartX()+segment.getDx()*t : segment.getStartY()+segment.getDy()*t;
				}
				if(component == 0)
					return segment.getPosX(segment.endTime)+segments[segments.length-1].getSlopeX(segment.endTime)*t;
				return segment.getPosY(segment.endTime)+segments[segments.length-1].getSlopeY(segment.endTime)*t;
			}
		} else {  //don't extrapolate
			CurveSegment segment=segments[0];

			//clamp to the beginning of spline
			if(amount < segment.startTime) {
				// The end check is skipped after clamping to the start, because with increasing
				// times an amount below the first startTime cannot exceed the last endTime.
				amount=segment.startTime;
			} else {
				segment=segments[segments.length-1];

				//clamp to the end of spline
				if(amount > segment.endTime) {
					amount=segment.endTime;
				}
			}
		}

		// The first segment whose endTime is at or after amount is used, so a time on a shared
		// boundary belongs to the earlier segment. Falling through returns NaN, for example when
		// amount is NaN and every comparison fails.
		for(int i=0;i < segments.length;i++) {
			CurveSegment segment=segments[i];
			if(amount <= segment.endTime) {
				if(segment.linear) {
					if(component == 0)
						return segment.getPosX(amount);
					return segment.getPosY(amount);
				}

				segment.setTime(amount);
				if(component == 0)
					return segments[i].getStartX();
				return segments[i].getStartY();
			}
		}
		return Double.NaN;
	}

	/**
	 * Writes x to slope[0] and y to slope[1]; the array receives a position, computed the same way
	 * as getPos(double, int).
	 */
	@Override
	public void getPos(double v, double[] slope) {
		double t=0;
		if(extrapolate) {
			CurveSegment segment=segments[0];

			//extrapolate beyond beginning of spline
			if(v < segment.startTime) {
				t=v-segment.startTime;
				if(segment.linear) {
					slope[0]=segment.getPosX(segment.startTime)+segments[0].getSlopeX(segment.startTime)*t;
					slope[1]=segment.getPosY(segment.startTime)+segments[0].getSlopeY(segment.startTime)*t;
					return;
				}
				segment.setTime(segment.startTime);
				slope[0]=segments[0].getStartX()+segments[0].getDx()*t;
				slope[1]=segments[0].getStartY()+segments[0].getDy()*t;
				return;
			}

			segment=segments[segments.length-1];

			//extrapolate beyond end of spline
			if(v > segment.endTime) {
				t=v-segment.endTime;
				if(segment.linear) {
					slope[0]=segment.getPosX(segment.endTime)+segments[segments.length-1].getSlopeX(segment.endTime)*t;
					slope[1]=segment.getPosY(segment.endTime)+segments[segments.length-1].getSlopeY(segment.endTime)*t;
					return;
				}
				// Passing v instead of endTime gives the same angle: the time fraction exceeds 1
				// (or, with isVertical, drops below 0), and lookupArc clamps it to 1 (or 0).
				segment.setTime(v);
				slope[0]=segments[segments.length-1].getStartX()+segments[segments.length-1].getDx()*t;
				slope[1]=segments[segments.length-1].getStartY()+segments[segments.length-1].getDy()*t;
				return;

			}
		} else {  //don't extrapolate
			CurveSegment segment=segments[0];

			//clamp to the beginning of spline
			if(v < segment.startTime) {
				v=segment.startTime;
			}
			segment=segments[segments.length-1];

			//clamp to the end of spline
			if(v > segment.endTime) {
				v=segment.endTime;
			}
		}
		for(int i=0;i < segments.length;i++) {
			CurveSegment segment=segments[i];
			if(v <= segment.endTime) {
				if(segment.linear) {
					slope[0]=segment.getPosX(v);
					slope[1]=segments[i].getPosY(v);
					return;
				}

				segment.setTime(v);
				slope[0]=segments[i].getStartX();
				slope[1]=segments[i].getStartY();
				return;
			}
		}
	}

	/**
	 * float variant of the method above; values are computed in double and narrowed by the casts.
	 */
	@Override
	public void getPos(double v, float[] slope) {
		double t=0;
		if(extrapolate) {
			CurveSegment segment=segments[0];

			//extrapolate beyond beginning of spline
			if(v < segment.startTime) {
				t=v-segment.startTime;
				if(segment.linear) {
					slope[0]=(float) (segment.getPosX(segment.startTime)+segments[0].getSlopeX(segment.startTime)*t);
					slope[1]=(float) (segment.getPosY(segment.startTime)+segments[0].getSlopeY(segment.startTime)*t);
					return;
				}
				segment.setTime(segment.startTime);
				slope[0]=(float) (segments[0].getStartX()+segments[0].getDx()*t);
				slope[1]=(float) (segments[0].getStartY()+segments[0].getDy()*t);
				return;
			}
			segment=segments[segments.length-1];

			//extrapolate beyond end of spline
			if(v > segment.endTime) {
				t=v-segment.endTime;
				if(segment.linear) {
					slope[0]=(float) (segment.getPosX(segment.endTime)+segments[segments.length-1].getSlopeX(segment.endTime)*t);
					slope[1]=(float) (segment.getPosY(segment.endTime)+segments[segments.length-1].getSlopeY(segment.endTime)*t);
					return;
				}
				segment.setTime(v);
				slope[0]=(float) (segments[segments.length-1].getStartX()+segments[segments.length-1].getDx()*t);
				slope[1]=(float) (segments[segments.length-1].getStartY()+segments[segments.length-1].getDy()*t);
				return;
			}
		} else {  //don't extrapolate
			CurveSegment segment=segments[0];

			//clamp to the beginning of spline
			if(v < segment.startTime) {
				v=segment.startTime;
			} else {
				segment=segments[segments.length-1];

				//clamp to the end of spline
				if(v > segment.endTime) {
					v=segment.endTime;
				}
			}
		}

		for(int i=0;i < segments.length;i++) {
			CurveSegment segment=segments[i];
			if(v <= segment.endTime) {
				if(segment.linear) {
					slope[0]=(float) segment.getPosX(v);
					slope[1]=(float) segments[i].getPosY(v);
					return;
				}

				segment.setTime(v);
				slope[0]=(float) segments[i].getStartX();
				slope[1]=(float) segments[i].getStartY();
				return;
			}
		}
	}

	/**
	 * Returns dx/dt for component 0 and dy/dt otherwise. Time is always clamped to the curve's
	 * range whatever extrapolate is, so beyond the ends the slope at the nearest end is returned.
	 */
	@Override
	public double getSlope(double t, int component) {
		double x, y;
		CurveSegment segment=segments[0];

		//clamp to the beginning of spline
		if(t < segment.startTime) {
			t=segment.startTime;
		}
		segment=segments[segments.length-1];

		//clamp to the end of spline
		if(t > segment.endTime) {
			t=segment.endTime;
		}

		for(int i=0;i < segments.length;i++) {
			CurveSegment seg=segments[i];
			if(t <= seg.endTime) {
				// A straight segment has one constant slope, stored in startX and startY.
				if(seg.linear) {
					x=seg.getSlopeX(t);
					y=seg.getSlopeY(t);
					return component==0?x:y;
				}
				// An arc's tangent depends on the angle, so setTime refreshes sinT and cosT before
				// getDx and getDy read them.
				seg.setTime(t);
				return component==0?segments[i].getDx():segments[i].getDy();
			}
		}
		return Double.NaN;
	}

	/**
	 * Fills slope[0] with dx/dt and slope[1] with dy/dt, clamping v as getSlope(double, int) does.
	 */
	@Override
	public void getSlope(double v, double[] slope) {
		CurveSegment segment=segments[0];

		//clamp to the beginning of spline
		if(v < segment.startTime) {
			v=segment.startTime;
		} else {
			segment=segments[segments.length-1];

			//clamp to the end of spline
			if(v > segment.endTime) {
				v=segment.endTime;
			}
		}

		for(int i=0;i < segments.length;i++) {
			CurveSegment seg=segments[i];
			if(v <= seg.endTime) {
				if(seg.linear) {
					slope[0]=seg.getSlopeX(v);
					slope[1]=seg.getSlopeY(v);
					return;
				}

				seg.setTime(v);
				slope[0]=segments[i].getDx();
				slope[1]=segments[i].getDy();
				return;
			}
		}
	}

	/**
	 * Time positions where the segments begin and end
	 *
	 * @return list of positions
	 */
	@Override
	public double[] getTimePoints() {
		// Hands out the array object held in positions; segments copied their times at
		// construction, so editing this array does not move them.
		return positions;
	}

	/**
	 * One piece of the curve between two points, either a straight line or a quarter arc.
	 */
	public static class CurveSegment {
		public static final String ARC_NAME="Arc";
		/**
		 * End points, set only for straight segments and read by getPosX and getPosY.
		 */
		public double x1, y1, x2, y2;
		/**
		 * For an arc, startX/startY is the corner the quarter ellipse bends around, and sinT/cosT
		 * is the angle last set by setTime. For a straight segment startX/startY instead hold the
		 * constant velocity.
		 */
		public double startX, startY, sinT, cosT;
		public double invDuration;
		/**
		 * Signed semi-axes: the arc point at angle a is (startX + sx*sin a, startY + sy*cos a).
		 */
		public double sx, sy;
		/**
		 * Speed along the segment, path length divided by duration; getDx and getDy scale the unit
		 * tangent to it.
		 */
		public double scale;
		public boolean linear=false;
		/**
		 * Arcs are built only when both |dx| and |dy| reach this value.
		 */
		public static final double EPSILON=.001;
		public double arcLength;
		/**
		 * 101 angle fractions, one for each hundredth of arc length, filled by buildArcLength.
		 */
		public double[] arcLookup;
		/**
		 * Static scratch table of 91 cumulative lengths at 1-degree steps, shared by every segment
		 * and overwritten by each buildArcLength call; only arcLookup keeps a result.
		 */
		public static double[] ARC_TABLE=new double[91];
		/**
		 * Set for mode 1; such an arc runs from 90 degrees down to 0 as time advances, which flips
		 * the corner and the axis signs.
		 */
		public boolean isVertical;
		public double startTime;
		public double endTime;

		/**
		 * startTime and endTime must differ; equal times make invDuration infinite.
		 */
		public CurveSegment(int mode, double startTime, double endTime, double x1, double y1, double x2, double y2) {
			linear=false;
			isVertical=mode==TYPE_LINEAR;
			this.startTime=startTime;
			this.endTime=endTime;
			invDuration=1/(endTime-startTime);

			if(MODE_ARC_DOWN==mode) {
				linear=true;
			}

			double dx=x2-x1;
			double dy=y2-y1;
			// An arc needs both a horizontal and a vertical extent; if either is under EPSILON,
			// the code falls through to the straight-line case.
			if(!linear&&!(Math.abs(dx)<EPSILON)&&!(Math.abs(dy)<EPSILON)) {
				arcLookup=new double[101];
				sx=dx*(isVertical?-1:1);
				sy=dy*(isVertical?1:-1);
				// Example: (0,0) to (10,5) without isVertical gives corner (0,5), sx 10, sy -5, so
				// angle 0 gives (0,0) and 90 degrees gives (10,5). With isVertical the corner is
				// (10,0), sx -10, sy 5, and the angle runs the other way between the same end
				// points.
				startX=isVertical?x2:x1;
				startY=isVertical?y1:y2;
				// buildArcLength fills arcLength, which scale needs, so it must run first.
				buildArcLength(x1, y1, x2, y2);
				scale=arcLength*invDuration;
				return;
			}

			// too flat for an arc, so the segment is a straight line
			linear=true;
			this.x1=x1;
			this.x2=x2;
			this.y1=y1;
			this.y2=y2;
			arcLength=Math.hypot(dy, dx);
			scale=arcLength*invDuration;
			// startX and startY become the constant velocity; for (0,0) to (10,5) over times 0..2
			// they are 5 and 2.5.
			startX=dx/(this.endTime-this.startTime);
			startY=dy/(this.endTime-this.startTime);
		}

		/**
		 * Defines arc is from 0 to 90 degrees
		 * Build a lookup table in the range 0 to 90
		 * each entry is the distance along the arc 0 to 1
		 *
		 * @param x1 start X
		 * @param y1 start Y
		 * @param x2 end x
		 * @param y2 end y
		 */
		public final void buildArcLength(double x1, double y1, double x2, double y2) {
			// Samples (dx*sin a, dy*cos a) at each degree and sums the chord lengths to
			// approximate the quarter ellipse's length; the sign of dy only mirrors the shape.
			double dx=x2-x1;
			double dy=y1-y2;
			double x=0, y=0;
			double arcLength=0;

			for(int i=0;i < ARC_TABLE.length;i++) {
				double angle=Math.toRadians(i*90d/(ARC_TABLE.length-1));
				double sin=Math.sin(angle);
				double cos=Math.cos(angle);

				double nx=sin*dx;
				double ny=cos*dy;

				// Entry 0 is never written and stays 0, so after division the table rises from 0
				// to 1.
				if(i > 0) {
					arcLength+=Math.hypot(nx-x, ny-y);
					ARC_TABLE[i]=arcLength;
				}
				x=nx;
				y=ny;
			}

			this.arcLength=arcLength;

			for(int i=0;i < ARC_TABLE.length;i++) {
				ARC_TABLE[i]/=arcLength;
			}

			// Inverts the table: for each arc-length fraction i/100 it finds the angle fraction,
			// so equal time steps become equal steps along the curve.
			for(int i=0;i < arcLookup.length;i++) {
				double fraction=i/(arcLookup.length-1d);
				int point=Arrays.binarySearch(ARC_TABLE, fraction);
				double val;
				if(point >= 0) {
					//fraction in ARC_TABLE
					arcLookup[i]=point/(double) (ARC_TABLE.length-1);
				} else if(point == -1) {
					//fraction between 0 and ARC_TABLE[0]
					arcLookup[i]=0;
				} else {
					//fraction between two entries of ARC_TABLE
					point=-point;
					// binarySearch returned -(insertion point)-1, so point is now insertion point
					// + 1. With insertion point 45, entries 44 and 45 bracket the fraction, and
					// the result is (44 + share of that gap)/90.
					double diff= fraction-ARC_TABLE[point-2];
					double distance=ARC_TABLE[point-1]- ARC_TABLE[point-2];
					val=(diff/distance +(point-2) )
							/(ARC_TABLE.length-1d);
					arcLookup[i]=val;
				}
			}
		}

		/**
		 * (sx*cos a, -sy*sin a) is the derivative of the arc point with respect to the angle. It
		 * is rescaled to length scale, and negated for isVertical because there the angle falls as
		 * time rises.
		 */
		public double getDx() {
			double x=sx*cosT;
			double y=-sy*sinT;
			double scale=this.scale/Math.hypot(x, y);
			if(isVertical) {
				return -x*scale;
			} else {
				return x*scale;
			}
		}

		/**
		 * Same tangent as getDx; returns its y part.
		 */
		public double getDy() {
			double x=sx*cosT;
			double y=-sy*sinT;
			double scale=this.scale/Math.hypot(x, y);
			if(isVertical) {
				return -y*scale;
			} else {
				return y*scale;
			}
		}

		/**
		 * Slope of a linear segment; the time point is not used.
		 *
		 * @param timePoint time on the curve
		 * @return slope along x
		 */
		public double getSlopeX(double timePoint) {
			return startX;
		}

		public double getSlopeY(double timePoint) {
			return startY;
		}

		/**
		 * Maps time to a 0..1 fraction of the segment and passes x2, x1 and that fraction to
		 * MathUtil.lerp; only straight segments set x1 and x2.
		 */
		public double getPosX(double timePoint) {
			timePoint=(timePoint-startTime)*invDuration;
			return MathUtil.lerp(x2, x1, timePoint, x1);
		}

		public double getPosY(double timePoint) {
			timePoint=(timePoint-startTime)*invDuration;
			return MathUtil.lerp(y2, y1, timePoint, y1);
		}

		/**
		 * Arc point at the angle last given to setTime.
		 */
		public double getStartX() {
			return startX+ sx *sinT;
		}

		public double getStartY() {
			return startY+ sy *cosT;
		}

		/**
		 * Maps a time fraction to an angle fraction, clamped at 0 and 1. Inside that range index
		 * is at most 99, so index+1 stays within the 101 entries.
		 */
		public double lookupArc(double x) {
			if(x <= 0) {
				return 0;
			}
			if(x >= 1) {
				return 1;
			}
			double val=x*(arcLookup.length-1);
			int index=(int) val;
			return MathUtil.lerp(arcLookup[index+1], arcLookup[index], (val-index), arcLookup[index]);
		}

		/**
		 * Calculate sin and cosine for the angle a percent along the arc
		 *
		 * @param x the time on the curve
		 */
		public void setTime(double x) {
			// isVertical measures the fraction back from endTime, so its angle goes from 90
			// degrees at startTime to 0 at endTime.
			double lT=lookupArc((isVertical?endTime-x:x-startTime)*invDuration)*Math.PI/2;
			sinT=Math.sin(lT);
			cosT=Math.cos(lT);
		}
	}
}
