// Stand-in for the FishBun image picker library, which the registry does not serve.
package com.sangcomz.fishbun.adapter.image.impl;

/**
 * The picker's thumbnail loader; the stand-in picker shows no thumbnails of its own.
 */
public class GlideAdapter {
}
