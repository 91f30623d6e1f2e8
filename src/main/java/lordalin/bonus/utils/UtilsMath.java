package lordalin.bonus.utils;

import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import lordalin.bonus.configs.SettingsBonus;
import lordalin.bonus.enums.BonusDifficulty;

/**
 * Утилитарный класс для выполнения математических операций, связанных с RNG (генератор случайных чисел) и округлением.
 */
public final class UtilsMath {

    private UtilsMath() {
    }

    // Минимальный шанс, при котором уровень участвует в розыгрыше
    public static final double MIN_VALID_CHANCE = 0.1;

    /**
     * Реализует взвешенный случайный выбор для определения уровня улучшения.
     * Использует алгоритм Roulette Wheel Selection (Метод рулетки).
     *
     * @param levels Карта уровней сложности, где Value содержит вес шанса.
     * @return Выбранный {@link BonusDifficulty}, либо null, если нет валидных вариантов.
     */
    public static BonusDifficulty rollTier(Map<BonusDifficulty, SettingsBonus.LevelData> levels) {
        if (levels == null || levels.isEmpty()) return null;

        double totalWeight = 0.0;
        // Фаза 1: Вычисляем сумму всех весов
        for (SettingsBonus.LevelData data : levels.values()) {
            // Both passes must use the same threshold, or the weight sum would not match the
            // segments walked below.
            if (data.chance >= MIN_VALID_CHANCE) {
                totalWeight += data.chance;
            }
        }

        // Нет уровней с допустимым шансом
        if (totalWeight <= 0) return null;

        // Генерируем случайное число от 0 до общего веса
        double randomValue = ThreadLocalRandom.current().nextDouble() * totalWeight;

        // Фаза 2: Ищем нужный сегмент
        for (Map.Entry<BonusDifficulty, SettingsBonus.LevelData> entry : levels.entrySet()) {
            // Both passes walk the same map, so the segment order matches as long as the map is
            // not changed in between.
            SettingsBonus.LevelData data = entry.getValue();
            if (data.chance < MIN_VALID_CHANCE) continue;

            randomValue -= data.chance;
            // Using <= means a roll of exactly 0 selects the first valid level.
            if (randomValue <= 0) {
                return entry.getKey();
            }
        }

        // Фолбэк: иногда из-за погрешностей float мы можем не попасть в сегмент.
        // Возвращаем первый доступный уровень для безопасности.
        for (Map.Entry<BonusDifficulty, SettingsBonus.LevelData> entry : levels.entrySet()) {
            if (entry.getValue().chance >= MIN_VALID_CHANCE) {
                return entry.getKey();
            }
        }

        return null;
    }

    /**
     * Вычисляет случайное целочисленное значение бонуса в пределах мин/макс.
     *
     * @param data Данные уровня (min, max).
     * @return Сгенерированное значение.
     */
    public static double rollValue(SettingsBonus.LevelData data) {
        if (data == null) return 0.0;

        int min = data.min;
        int max = data.max;

        // Защита от некорректной конфигурации (min > max)
        if (min > max) {
            int temp = min;
            min = max;
            max = temp;
        }

        if (min == max) return min;

        // Both bounds are inclusive: min 1 and max 5 yield 1 to 5.
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }

    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        // Example: round(3.14159, 2) scales to 314.159, rounds to 314 and returns 3.14.
        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }
}
