/*
 * Exposes static methods that pass a class to one of three cache objects, build java.nio.file
 * exceptions from path strings, or return at once; they share no state, so any call order works.
 */
package retrofit2;

import java.nio.file.FileSystemException;
import java.nio.file.FileSystemLoopException;
import java.nio.file.NoSuchFileException;

import kotlinx.coroutines.internal.ClassValueCtorCache$cache$1;
import kotlinx.serialization.internal.ClassValueCache$initClassValue$1;
import kotlinx.serialization.internal.ClassValueParametrizedCache$initClassValue$1;

/** Static wrappers around platform API calls and constructors. */
public final class PlatformApiHelper {
    /**
     * Returns whatever the cache's get yields for the given class, unchanged.
     */
    public static Object getFromCtorCache(ClassValueCtorCache$cache$1 classValue, Class<?> type) {
        return classValue.get(type);
    }

    public static Object getFromInitCache(ClassValueCache$initClassValue$1 classValue, Class<?> type) {
        return classValue.get(type);
    }

    public static Object getFromParametrizedCache(ClassValueParametrizedCache$initClassValue$1 classValue, Class<?> type) {
        return classValue.get(type);
    }

    /**
     * In FileSystemException, file and other name the paths involved and reason explains the
     * failure; each may be null.
     */
    public static FileSystemException newFileSystemException(String file, String other, String reason) {
        return new FileSystemException(file, other, reason);
    }

    public static FileSystemLoopException newFileSystemLoopException(String file) {
        return new FileSystemLoopException(file);
    }

    /**
     * NoSuchFileException extends FileSystemException, so callers catching the broader type also
     * catch this one.
     */
    public static NoSuchFileException newNoSuchFileException(String file, String other, String reason) {
        return new NoSuchFileException(file, other, reason);
    }

    public static void doNothing() {
    }

    public static void doNothingAgain() {
    }
}
