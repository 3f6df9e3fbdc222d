// Stand-in for the next part of Kotlin's CollectionsKt facade chain, which ListUtil extends; the
// real parts are package-private in kotlin-stdlib. Nothing is called on it.
package app.collections;

public abstract class CollectionUtil {
}
