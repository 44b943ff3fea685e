package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Iterator;
import java.util.List;

/**
 * An extended SurfaceRenderer class to allows hidden surfaces (allows the viewing of
 * the surface on the back side of the front surface)
 *
 */
public class TransparentRenderer extends SurfaceRenderer {

	/**
	 * Nothing is depth-sorted or hidden. Surfaces and their polygons are drawn in list order, so
	 * later ones paint over earlier ones.
	 */
	public void paintComponent(Graphics g) {
		Iterator allSurfaces = getSurfaces().iterator();							//get an iterator through the surface list
		
		while (allSurfaces.hasNext()) {														//for each surface in list
			Surface currentSurface = (Surface)allSurfaces.next(); 				// get current surface
			// The buffer is refreshed before any of this surface's polygons are updated and drawn.
			currentSurface.updateDrawingBuffer();											//update the drawingBuffer
			
			Iterator allPolys = currentSurface.getPolygons().listIterator(0);			
		
			while (allPolys.hasNext()) {															//for each polygon					
				Polygon3D currentPoly = (Polygon3D)allPolys.next();				//get and draw it all the same		
				currentPoly.update();
				if (currentSurface.coloredEdges)
					currentPoly.drawColoredEdges(g, null);
				else
					currentPoly.drawColoredEdges(g, Color.black);
			}
		}	
	}	
}
