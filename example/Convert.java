import java.io.File;
import java.io.IOException;

import org.qualaren.gdesupport.formats.DataFormat;

/**
 * Converts IN, in the format that DataFormat.auto() finds, to FORMAT in OUT.
 */
public class Convert {

    public static void main(String[] args) throws IOException {
        DataFormat format = DataFormat.getFormat(args[1]);
        if( format == null ) {
            System.err.println("Unknown format: " + args[1]);
        } else {
            format.writeFile(new File(args[2]), DataFormat.auto(new File(args[0])));
        }
    }

}
