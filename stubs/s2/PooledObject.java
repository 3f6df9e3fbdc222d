// Stand-in for Glide's FactoryPools.Poolable: a pooled object with a verifier that records whether
// it has been released.
package s2;

public interface PooledObject {
    final class Verifier {
        public volatile boolean released;
    }

    Verifier getVerifier();
}
