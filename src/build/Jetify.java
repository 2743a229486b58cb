// Rewrites support-library AARs to AndroidX in place, as Gradle's enableJetifier does.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.util.Set;

/**
 * Each argument is an AAR path; it is rewritten into a sibling file with a .jetified suffix, and
 * that file then replaces the original.
 */
public class Jetify {
    public static void main(String[] args) {
        for (String a : args) {
            File in = new File(a), out = new File(a + ".jetified");
            Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, true, null,
                    TimestampsPolicy.Companion.getKEEP_PREVIOUS()).transform2(Set.of(new FileMapping(in, out)), true, false);
            // File.renameTo reports failure only by returning false, so the failure becomes an
            // exception, which stops the later arguments and leaves the .jetified file in place.
            if (!out.renameTo(in)) throw new IllegalStateException("cannot replace " + a);
        }
    }
}
