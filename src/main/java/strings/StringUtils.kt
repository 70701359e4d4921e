package strings

/** String concatenation, as the compiler's StringBuilder code did it. */
object StringUtils {
    fun concat(a: String, b: String): String = a + b
}
