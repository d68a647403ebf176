// Small working replacement for Luban (top.zibin.luban, served only outside Maven Central): compresses pictures
// into JPEG files of the target folder.
package top.zibin.luban;

public interface CompressionPredicate {
    /** Whether the picture at path is to be compressed. */
    boolean apply(String path);
}
