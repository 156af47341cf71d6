package org.talairach;

/**
 * Stands in for org.talairach.TranslateToTalairach88 (a location's coordinates from its brain
 * template to Talairach 1988 space), which no registry serves. Coordinates in an MNI or ICBM
 * template are translated with the icbm2tal transform of Lancaster et al. 2007 ("Bias between
 * MNI and Talairach coordinates analyzed using the ICBM-152 brain template", Hum Brain Mapp
 * 28:1194-1205), in its form pooled over normalization packages. Coordinates in any other
 * template (Talairach 1967 or 1988, a study-specific one) are kept as they are, whatever the
 * origin.
 */
public class TranslateToTalairach88 {
    private static final float[][] ICBM2TAL = {
        { 0.9357f, 0.0029f, -0.0072f, -1.0423f },
        { -0.0065f, 0.9396f, -0.0726f, -1.3940f },
        { 0.0103f, 0.0752f, 0.8967f, 3.6475f } };
    private float[] translated;

    public TranslateToTalairach88(float[] coordinates, String brainTemplate, String origin) {
        translated = coordinates.clone();
        String t = String.valueOf(brainTemplate).toUpperCase();
        if (t.contains("MNI") || t.contains("ICBM")) {
            for (int i = 0; i < 3; i++) {
                float[] m = ICBM2TAL[i];
                translated[i] = m[0] * coordinates[0] + m[1] * coordinates[1] + m[2] * coordinates[2] + m[3];
            }
        }
    }

    public float[] getTranslatedCoordinates() {
        return translated;
    }
}
