package app.file

import java.io.File
import java.io.IOException

/**
 * I/O error about [file]. The message also names [other] and [reason] when they are given.
 */
open class FileSystemException(
    file: File,
    other: File?,
    reason: String?
) : IOException(buildString {
    append(file.toString())
    /**
     * Example: file a, other b, reason r gives "a -> b: r".
     */
    if (other != null) append(" -> $other")
    if (reason != null) append(": $reason")
})
