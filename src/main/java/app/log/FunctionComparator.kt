package app.log

/**
 * Compare values using a specified function.
 * 使用当前指定的方法比较两个对象的大小
 */
class FunctionComparator<T : Any>(private val function: (T, T) -> Int) : Comparator<T> {

    /**
     * Delegates entirely to the function, so the function must obey the Comparator contract.
     */
    override fun compare(o1: T, o2: T): Int = function(o1, o2)

}
