/*
 * Builds two maps from an enum's constants once, during construction, so parse and nameOf are
 * plain map reads.
 */
package unnamed

// Each constant resolves by its name, its value and its declared name; the declared name is used for output.
class EnumLookupImpl<E : HasValue>(config: EnumLookupConfig<E>) : Codec<E> {
    private val byName = mutableMapOf<String, E>()
    private val nameOf = mutableMapOf<E, String>()

    init {
        val enumClass = config.enumClass
        val eClass = AnnotationUtil.javaClassOf(enumClass)
        val enumConstants = eClass.enumConstants as Array<E>

        for (constantE in enumConstants) {
            val name = (constantE as Enum<*>).name
            byName[name] = constantE
            // Names, value strings and declared names share one map, so when two keys clash the
            // constant processed later wins.
            byName[constantE.value.toString()] = constantE
            nameOf[constantE] = name

            val field = eClass.getDeclaredField(name)
            val aliasAnnotation = field.getAnnotation(DeclaredName::class.java)
            // An empty declaredName is ignored, and the constant keeps its enum name for output.
            if (aliasAnnotation != null && aliasAnnotation.declaredName.isNotEmpty()) {
                byName[aliasAnnotation.declaredName] = constantE
                nameOf[constantE] = aliasAnnotation.declaredName
            }
        }
    }

    override fun parse(name: String): E? {
        return byName[name]
    }

    /**
     * The !! throws for any value that was not among the constants seen at construction.
     */
    override fun nameOf(value: E): String = nameOf[value]!!

}
