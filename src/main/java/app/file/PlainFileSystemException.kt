package app.file

import java.io.File

// kind does not change the exception or its message.
class PlainFileSystemException(
    file: File,
    other: File?,
    reason: String?,
    kind: Int
) : FileSystemException(file, other, reason)
