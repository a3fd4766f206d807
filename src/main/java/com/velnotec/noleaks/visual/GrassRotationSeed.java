/*
 * Produces a 64-bit seed per block position that stays fixed while its chunk keeps being queried
 * and becomes a fresh random value once the chunk has gone unqueried for more than two seconds.
 * seedFor finds or creates a random seed per chunk in a concurrent map and mixes it with the
 * block's packed position. tick drops entries that are idle or more than 16 chunks away on either
 * axis, and clears the map when client.field_1687 or field_1724 is null.
 */
package com.velnotec.noleaks.visual;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_2338;
import net.minecraft.class_310;

public final class GrassRotationSeed {
    private static final ConcurrentMap<Long, ChunkSeed> CHUNK_SEEDS = new ConcurrentHashMap<>();

    private static final long RESEED_AFTER_IDLE_NANOS = 2_000_000_000L;
    private static final int KEEP_CHUNK_RADIUS = 16;

    private GrassRotationSeed() {
    }

    public static long seedFor(class_2338 pos) {
        // >> 4 is floor division by 16, so negative coordinates land in the right chunk: x = -1
        // gives chunk -1, not 0.
        int chunkX = pos.method_10263() >> 4;
        int chunkZ = pos.method_10260() >> 4;

        long chunkKey = key(chunkX, chunkZ);
        long now = System.nanoTime();

        ChunkSeed entry = CHUNK_SEEDS.get(chunkKey);

        // The unlocked get is a fast path; compute rechecks staleness atomically, so threads
        // racing on a stale entry share one new seed instead of each installing its own.
        if (entry == null || (now - entry.lastAccessNanos) > RESEED_AFTER_IDLE_NANOS) {
            entry = CHUNK_SEEDS.compute(chunkKey, (key, existing) ->
                    existing != null && (now - existing.lastAccessNanos) <= RESEED_AFTER_IDLE_NANOS
                            ? existing
                            : new ChunkSeed(ThreadLocalRandom.current().nextLong(), now));
        }

        // Refreshing the timestamp on every call is what keeps a continuously queried chunk on the
        // same seed.
        entry.lastAccessNanos = now;
        // Mixing the position before the XOR spreads neighbouring positions apart, and the outer
        // mix keeps the chunk seed's bits from showing directly in the result.
        return mix(entry.seed ^ mix(pos.method_10063()));
    }

    public static void tick(class_310 client) {
        if (client.field_1687 == null || client.field_1724 == null) {
            CHUNK_SEEDS.clear();
            return;
        }

        long now = System.nanoTime();
        class_2338 playerPos = client.field_1724.method_24515();

        int playerChunkX = playerPos.method_10263() >> 4;
        int playerChunkZ = playerPos.method_10260() >> 4;

        CHUNK_SEEDS.entrySet().removeIf(entry -> {
            long packed = entry.getKey();
            int chunkX = (int) (packed >> 32);
            // Reverses key(): the arithmetic shift recovers the signed X and the int cast reads
            // the low 32 bits back as signed Z.
            int chunkZ = (int) packed;

            boolean farAway = Math.abs(chunkX - playerChunkX) > KEEP_CHUNK_RADIUS
                    || Math.abs(chunkZ - playerChunkZ) > KEEP_CHUNK_RADIUS;

            boolean idle = (now - entry.getValue().lastAccessNanos) > RESEED_AFTER_IDLE_NANOS;

            return farAway || idle;
        });
    }

    // Packs chunk X into the high 32 bits and chunk Z into the low 32 bits.
    private static long key(int chunkX, int chunkZ) {
        // Masking Z stops its sign extension from flipping X's bits: X = 1, Z = -1 gives
        // 0x00000001_FFFFFFFF.
        return (((long) chunkX) << 32) ^ (chunkZ & 0xFFFF_FFFFL);
    }

    // 64-bit avalanche mix (MurmurHash3 finalizer).
    private static long mix(long value) {
        value ^= value >>> 33;
        value *= 0xff51afd7ed558ccdL;
        value ^= value >>> 33;
        value *= 0xc4ceb9fe1a85ec53L;
        value ^= value >>> 33;
        return value;
    }

    private static final class ChunkSeed {
        private final long seed;
        /**
         * volatile, so a timestamp written by one seedFor caller is visible to tick and to other
         * callers' staleness checks.
         */
        private volatile long lastAccessNanos;

        private ChunkSeed(long seed, long lastAccessNanos) {
            this.seed = seed;
            this.lastAccessNanos = lastAccessNanos;
        }
    }
}
