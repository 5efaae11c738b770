package com.example.copytencenlol.util;

/**
 * The adapters create one and call nothing on it; pictures are loaded with Picasso.
 */
public class ImageLoader {
}
