/*
 * Reduces an image to three flat colours chosen by luminance. The colours are held in Java as
 * three RGB arrays on a 0–255 scale and uploaded as vec3 uniforms. n() looks up the three uniform
 * locations after the superclass setup, and q() sends the current array contents each time it
 * runs. The setters therefore only change the arrays, and their effect appears at the next q().
 * The shader divides by 255, so the arrays stay in 0–255 form throughout.
 */
package com.dorvilor.artmaker.toonme.cartoon.cartoonme.photo.editor.atech.filter;

import android.opengl.GLES20;
import project.android.imageprocessing.c.a_2;

public class ThreeToneShader extends a_2
{
    
    /**
     * Each array needs at least three elements. The setters and q() index 0 to 2, so a shorter
     * array throws ArrayIndexOutOfBoundsException and a null one throws NullPointerException.
     */
    private float[] lightColour;
    private float[] mediumColour;
    private float[] darkColour;

    private static final String LIGHT_COLOUR_UNIFORM = "u_LightColour";
    private int lightLocation;
    
    private static final String MEDIUM_COLOUR_UNIFORM = "u_MediumColour";
    private int mediumLocation;
    
    private static final String DARK_COLOUR_UNIFORM = "u_DarkColour";
    private int darkLocation;
    
    /**
     * Components are on a 0–255 scale, so 255 becomes 1.0 in the shader.
     */
    public ThreeToneShader()
    {
        lightColour = new float[3];
        lightColour[0] = 255.0f;
        lightColour[1] = 255.0f;
        lightColour[2] = 255.0f;
        
        mediumColour = new float[3];
        mediumColour[0] = 215.0f;
        mediumColour[1] = 26.0f;
        mediumColour[2] = 33.0f;
        
        darkColour = new float[3];
        darkColour[0] = 1.0f;
        darkColour[1] = 48.0f;
        darkColour[2] = 76.0f;
    }
    
    /**
     * Keeps the caller's arrays rather than copies, so the caller's references, the getters and
     * the setters all act on the same storage.
     */
    public ThreeToneShader(float[] lightColour, float[] mediumColour, float[] darkColour)
    {
        this.lightColour = lightColour;
        this.mediumColour = mediumColour;
        this.darkColour = darkColour;
    }
    
    /**
     * Luminance uses weights summing to 1.0. Below 0.25 gives dark, from 0.25 up to but not
     * including 0.4 gives medium, and 0.4 or above gives light. For example, gray 0.3 picks
     * medium, and the default red component 215 becomes 215/255 ≈ 0.843.
     */
    @Override
    protected String i()
    {
        return "precision mediump float;\n" +
                "uniform sampler2D u_Texture0;\n" +
                "varying vec2 v_TexCoord;\n" +
                "uniform vec3 u_LightColour;\n" +
                "uniform vec3 u_MediumColour;\n" +
                "uniform vec3 u_DarkColour;\n" +
                "vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
                "void main(){\n" +
                "   vec3 color = texture2D(u_Texture0,v_TexCoord).rgb;\n" +
                "   float gray = dot(color, luminanceWeighting);\n" +
                "   vec3 light = u_LightColour;\n" +
                "   vec3 medium = u_MediumColour;\n" +
                "   vec3 dark = u_DarkColour;\n" +
                "if(gray < 0.25)\n" +
                "color = vec3(dark[0]/255., dark[1]/255., dark[2]/255.);\n"+
                "else if(gray >= 0.25 && gray < 0.4)\n" +
                "color = vec3(medium[0]/255., medium[1]/255., medium[2]/255.);\n"+
                "else \n" +
                "color = vec3(light[0]/255., light[1]/255., light[2]/255.);\n"+
                "gl_FragColor = vec4(color, 1.0);\n" +
                "}\n";
    }

    /**
     * Returns the live array, so writing into it changes what q() uploads next.
     */
    public float[] getDarkColour()
    {
        return darkColour;
    }

    public float[] getLightColour()
    {
        return lightColour;
    }

    public float[] getMediumColour()
    {
        return mediumColour;
    }

    /**
     * The ints are widened to float and not clamped, so 510 would reach the shader as 2.0.
     */
    public void setDarkColour(int red, int green, int blue)
    {
        darkColour[0] = red;
        darkColour[1] = green;
        darkColour[2] = blue;
    }

    public void setLightColour(int red, int green, int blue)
    {
        lightColour[0] = red;
        lightColour[1] = green;
        lightColour[2] = blue;
    }

    public void setMediumColour(int red, int green, int blue)
    {
        mediumColour[0] = red;
        mediumColour[1] = green;
        mediumColour[2] = blue;
    }
    
    /**
     * Runs the superclass setup first, then resolves each uniform by name with l as the program.
     * glGetUniformLocation returns −1 for a name the linked program lacks, and glUniform3f ignores
     * location −1.
     */
    @Override
    protected void n()
    {
        super.n();
        lightLocation = GLES20.glGetUniformLocation(l, LIGHT_COLOUR_UNIFORM);
        mediumLocation = GLES20.glGetUniformLocation(l, MEDIUM_COLOUR_UNIFORM);
        darkLocation = GLES20.glGetUniformLocation(l, DARK_COLOUR_UNIFORM);
    }

    /**
     * Called after super.q() and uploads all three colours every time, so the shader sees the
     * arrays' latest values.
     */
    @Override
    protected void q()
    {
        super.q();
        GLES20.glUniform3f(lightLocation, lightColour[0], lightColour[1], lightColour[2]);
        GLES20.glUniform3f(mediumLocation, mediumColour[0], mediumColour[1], mediumColour[2]);
        GLES20.glUniform3f(darkLocation, darkColour[0], darkColour[1], darkColour[2]);
    }
}
