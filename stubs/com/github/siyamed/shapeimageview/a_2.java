package com.github.siyamed.shapeimageview;

/**
 * Bridge (stubs/): the shrunk name of the shape-imageview library's R, pointing at the real
 * styleable that aapt generates for the library.
 */
public final class a_2 {

    public static final class a {
        public static final int[] ShaderImageView = R.styleable.ShaderImageView;
        public static final int ShaderImageView_siBorderColor = R.styleable.ShaderImageView_siBorderColor;
        public static final int ShaderImageView_siBorderWidth = R.styleable.ShaderImageView_siBorderWidth;
        public static final int ShaderImageView_siBorderAlpha = R.styleable.ShaderImageView_siBorderAlpha;
        public static final int ShaderImageView_siSquare = R.styleable.ShaderImageView_siSquare;
    }
}
