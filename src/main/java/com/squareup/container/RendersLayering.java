package com.squareup.container;

import com.squareup.workflow.pos.legacy.LayerRendering;
import java.util.Map;

/**
 * Turns a workflow's rendering into the layers of the POS container it shows on; null (or a
 * null rendering) for none. Declared in Java so that runners may take the rendering as nullable
 * or not.
 */
public interface RendersLayering<RenderingT> {
  Map<PosLayering, LayerRendering> renderingToLayering(RenderingT rendering);
}
