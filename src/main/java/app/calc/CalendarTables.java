package app.calc;

import maps.MapBuilder;
import pairs.LabeledPair;

/**
 * The class holds only static lookup tables. Each one is built by MapBuilder.mapOf from
 * LabeledPair entries, with the key first and the value second.
 */
public abstract class CalendarTables {

    /**
     * Keys are snake_case ids. "san_he" covers a three-branch group, while the other ids name
     * relations between branches.
     */
    public static final Object branchInteractions = MapBuilder.mapOf(new LabeledPair("clash", "Столкновение — прямое противостояние ветвей, резкие перемены и конфликт энергий"), new LabeledPair("harm", "Вред — скрытое раздражение, подковёрные помехи и обиды"), new LabeledPair("combine", "Соединение — слияние, взаимная поддержка и партнёрство ветвей"), new LabeledPair("destruction", "Разрушение — договорённости и планы теряют прочность, нужны проверки"), new LabeledPair("punishment", "Наказание — жёсткие уроки, давление обстоятельств, этика силы"), new LabeledPair("san_he", "Тройной союз — усиление стихии группы (вода/огонь/металл/дерево)"));

    public static final Object branchNames = MapBuilder.mapOf(new LabeledPair("子", "Крыса"), new LabeledPair("丑", "Бык"), new LabeledPair("寅", "Тигр"), new LabeledPair("卯", "Кролик"), new LabeledPair("辰", "Дракон"), new LabeledPair("巳", "Змея"), new LabeledPair("午", "Конь"), new LabeledPair("未", "Коза"), new LabeledPair("申", "Обезьяна"), new LabeledPair("酉", "Петух"), new LabeledPair("戌", "Собака"), new LabeledPair("亥", "Свинья"));

    /**
     * Pinyin here is not unique across tables: 午 gives "Wu", and so does the stem 戊 in stemPinyin.
     * Pinyin cannot be turned back into a character. These keys must stay the same twelve
     * characters as branchNames, so a branch added or changed there needs an entry here too.
     */
    public static final Object branchPinyin = MapBuilder.mapOf(new LabeledPair("子", "Zi"), new LabeledPair("丑", "Chou"), new LabeledPair("寅", "Yin"), new LabeledPair("卯", "Mao"), new LabeledPair("辰", "Chen"), new LabeledPair("巳", "Si"), new LabeledPair("午", "Wu"), new LabeledPair("未", "Wei"), new LabeledPair("申", "Shen"), new LabeledPair("酉", "You"), new LabeledPair("戌", "Xu"), new LabeledPair("亥", "Hai"));

    /**
     * Keys are the Russian direction labels themselves, so a lookup must pass that exact text,
     * including case and spaces. There are eight directions: four favourable entries first, then
     * four unfavourable ones.
     */
    public static final Object energyTerms = MapBuilder.mapOf(new LabeledPair("Жизненная энергия", "Шэн Ци — направление максимального потока энергии. Используйте для старта новых проектов, путешествий и важных решений."), new LabeledPair("Небесный врач", "Тянь И — направление поддержки и исцеления. Благоприятно для здоровья, обучения и поиска наставников."), new LabeledPair("Долголетие", "Янь Нянь — направление гармонии в отношениях. Усиливает брак, партнёрство и социальные связи."), new LabeledPair("Стабильность", "Фу Вэй — направление внутреннего покоя. Подходит для медитации, накопления сил и личной рефлексии."), new LabeledPair("Несчастья", "Хо Хай — направление конфликтов и потерь. Избегайте важных переговоров и подписаний в этой зоне."), new LabeledPair("Пять призраков", "У Гуй — направление непредсказуемости. Возможны неожиданные препятствия и обман. Не начинайте здесь рискованных дел."), new LabeledPair("Шесть убийств", "Лю Ша — направление эмоционального напряжения. Конфликты в отношениях, стресс. Лучше не проводить здесь время."), new LabeledPair("Угроза жизни", "Цзюэ Мин — направление критического риска. Избегайте любых важных начинаний в этой зоне."));

    /**
     * Each element appears under both an English key and a Russian key with the same description,
     * so a lookup works with either spelling. Any edit to one description must be copied to its
     * twin, or the two spellings will disagree.
     */
    public static final Object fiveElementsCycle = MapBuilder.mapOf(new LabeledPair("wood", "Дерево — рост, планирование, гибкость"), new LabeledPair("fire", "Огонь — видимость, страсть, экспансия"), new LabeledPair("earth", "Земля — стабильность, забота, практичность"), new LabeledPair("metal", "Металл — структура, дисциплина, границы"), new LabeledPair("water", "Вода — мудрость, общение, адаптация"), new LabeledPair("Дерево", "Дерево — рост, планирование, гибкость"), new LabeledPair("Огонь", "Огонь — видимость, страсть, экспансия"), new LabeledPair("Земля", "Земля — стабильность, забота, практичность"), new LabeledPair("Металл", "Металл — структура, дисциплина, границы"), new LabeledPair("Вода", "Вода — мудрость, общение, адаптация"));

    /**
     * The twelve stages are listed in the order the cycle runs, from "Рождение" to "Вынашивание".
     * That order is only kept if MapBuilder.mapOf keeps insertion order.
     */
    public static final Object lifeStages = MapBuilder.mapOf(new LabeledPair("Рождение", "Начало цикла, рост потенциала"), new LabeledPair("Купание", "Уязвимость, обучение, эксперименты"), new LabeledPair("Шапка и пояс", "Взросление, социальный статус"), new LabeledPair("Поступление на службу", "Активная карьера, сила"), new LabeledPair("Императорский светильник", "Пик силы стихии"), new LabeledPair("Ослабление", "Спад после пика"), new LabeledPair("Болезнь", "Усталость, необходимость отдыха"), new LabeledPair("Смерть", "Завершение фазы, трансформация"), new LabeledPair("Могила", "Накопление, хранение"), new LabeledPair("Обрыв", "Разрыв, минимум энергии"), new LabeledPair("Зачатие", "Зарождение нового цикла"), new LabeledPair("Вынашивание", "Подготовка, инкубация"));

    /**
     * Keys are pinyin ids for the three palaces, written in snake_case.
     */
    public static final Object palaces = MapBuilder.mapOf(new LabeledPair("tai_yuan", "Дворец начала жизни — показывает условия, в которых вы росли, и поддержку, которую получили в детстве. Помогает понять ваши базовые ресурсы и то, что формировало вас с самого начала."), new LabeledPair("ming_gong", "Дворец жизненного пути — указывает на ваше предназначение и направление развития. Помогает понять, в какой сфере вы можете реализовать себя наиболее полно и где искать своё призвание."), new LabeledPair("shen_gong", "Дворец тела и здоровья — отражает ваш физический ресурс и способы его восстановления. Подсказывает, как беречь силы и поддерживать баланс между нагрузкой и отдыхом."));

    /**
     * Stems come in pairs that share an element, so two stems map to each value. The values are
     * adjectives like "Древесный", not the element keys of fiveElementsCycle. A value from here
     * therefore cannot be used directly as a key there.
     */
    public static final Object stemElements = MapBuilder.mapOf(new LabeledPair("甲", "Древесный"), new LabeledPair("乙", "Древесный"), new LabeledPair("丙", "Огненный"), new LabeledPair("丁", "Огненный"), new LabeledPair("戊", "Земной"), new LabeledPair("己", "Земной"), new LabeledPair("庚", "Металлический"), new LabeledPair("辛", "Металлический"), new LabeledPair("壬", "Водяной"), new LabeledPair("癸", "Водяной"));

    /**
     * These keys must be the same ten stem characters as stemElements. A stem missing from either
     * table gets a pinyin without an element, or an element without a pinyin.
     */
    public static final Object stemPinyin = MapBuilder.mapOf(new LabeledPair("甲", "Jia"), new LabeledPair("乙", "Yi"), new LabeledPair("丙", "Bing"), new LabeledPair("丁", "Ding"), new LabeledPair("戊", "Wu"), new LabeledPair("己", "Ji"), new LabeledPair("庚", "Geng"), new LabeledPair("辛", "Xin"), new LabeledPair("壬", "Ren"), new LabeledPair("癸", "Gui"));

    /**
     * Despite the field name, the values are star descriptions. Each one is keyed by a snake_case
     * id.
     */
    public static final Object starNames = MapBuilder.mapOf(new LabeledPair("peach_blossom", "Обаяние, привлекательность, публичность и романтические темы."), new LabeledPair("sky_horse", "Движение, переезды, смены мест и темпа жизни."), new LabeledPair("noble_people", "Поддержка наставников и влиятельных людей."), new LabeledPair("academic", "Учёба, экзамены, письменный и аналитический талант."), new LabeledPair("elegant_canopy", "Искусство, уединение, духовный и эстетический вкус."), new LabeledPair("yang_blade", "Острая сила, решимость, «лезвие» характера."), new LabeledPair("general_star", "Авторитет, управление, статус командира."), new LabeledPair("heavenly_virtue", "Мягкая защита, прощение ошибок, благосклонность неба."), new LabeledPair("monthly_virtue", "Сезонная защита и благородство характера."), new LabeledPair("golden_carriage", "Почёт, комфорт, статусные отношения и имущество."), new LabeledPair("lonely", "Отделённость, самостоятельность ценой близости."), new LabeledPair("widow", "Разлука, эмоциональная дистанция в союзах."), new LabeledPair("hong_luan", "Брачное притяжение, свадьба, романтическая судьба."), new LabeledPair("tian_xi", "Радость, торжество, радостные события в личной жизни."), new LabeledPair("calamity", "Внезапные неприятности, травмы, «удары судьбы»."), new LabeledPair("robbery", "Потери, конкуренция, «отъём» ресурсов."));

    /**
     * This table has one label for each of the four pillars, keyed by the English pillar name.
     */
    public static final Object pillarLabels = MapBuilder.mapOf(new LabeledPair("year", "Год"), new LabeledPair("month", "Месяц"), new LabeledPair("day", "День"), new LabeledPair("hour", "Час"));

    /**
     * Keys are short codes, and "7K" is a string key despite its leading digit. "DM" is the
     * chart's reference point and not one of the ten gods, so each tenGods table holds eleven
     * entries. All three tenGods tables must keep exactly the same eleven keys.
     */
    public static final Object tenGodsOverview = MapBuilder.mapOf(new LabeledPair("F", "Ровня / опора («Помощник») — равные, самостоятельность, конкуренция сверстников"), new LabeledPair("RW", "Соперник за ресурс («Грабитель богатства») — риск потерь, смелость, борьба за своё"), new LabeledPair("EG", "Творческий выход («Бог выражения») — творчество, удовольствие, мягкая отдача"), new LabeledPair("HO", "Острый ум / бунт («Ранящий чиновника») — талант, критика правил, яркость"), new LabeledPair("IW", "Свободный доход («Неправильное богатство») — подарки, удача, подвижный ресурс"), new LabeledPair("DW", "Стабильный доход («Правильное богатство») — труд, надёжность, партнёрский знак для мужчины"), new LabeledPair("7K", "Жёсткий контроль («Семь убийств») — давление, власть, внешние вызовы"), new LabeledPair("DO", "Норма и статус («Правильный чиновник») — рамки, карьера, партнёрский знак для женщины"), new LabeledPair("IR", "Нестандартное знание («Неправильная печать») — необычный опыт, обходные пути"), new LabeledPair("DR", "Защита и учение («Правильная печать») — поддержка, образование, мудрость"), new LabeledPair("DM", "Хозяин дня — ядро личности, точка отсчёта карты"));

    /**
     * This table gives the longer reading for the same codes as tenGodsOverview. A code added
     * there needs a text here as well.
     */
    public static final Object tenGodsDetails = MapBuilder.mapOf(new LabeledPair("F", "Люди «на одной волне» с вами: равные, друзья, коллеги. В такой период легко действовать самому и опираться на равных."), new LabeledPair("RW", "Период или человек, который подталкивает отстаивать своё: деньги и внимание достаются конкурентнее, но растёт смелость."), new LabeledPair("EG", "Тема творчества и удовольствия: то, что делаете с радостью, сейчас приносит и результат, и отдых."), new LabeledPair("HO", "Яркий ум и желание спорить с правилами. Идеи острые — важно формулировать их так, чтобы не задевать нужных людей."), new LabeledPair("IW", "Подвижные деньги и случайные шансы: подработки, подарки, неожиданные предложения. Хорошо пробовать, рискованно обещать."), new LabeledPair("DW", "Ровный труд и надёжные договорённости: ресурс приходит через стабильность и выполненные обязательства."), new LabeledPair("7K", "Внешнее давление и вызовы: обстоятельства требуют решимости. Берегите силы — не всё давление нужно принимать в свой счёт."), new LabeledPair("DO", "Правила, статус, ожидания окружения. Время играть по понятным правилам: надёжность сейчас ценится больше героизма."), new LabeledPair("IR", "Нестандартные знания и обходные пути: учитесь у неочевидных источников, ищите другой угол на привычные задачи."), new LabeledPair("DR", "Поддержка, учёба, наставники: период, когда просящие помощь получают её, а вложение в знания даёт максимум."), new LabeledPair("DM", "Хозяин дня — это вы сами: ядро карты, от которого считается всё остальное."));

    /**
     * The value holds the Chinese term, then " · ", then the Russian name. Keep that layout for
     * every entry so they read the same.
     */
    public static final Object tenGodsChinese = MapBuilder.mapOf(new LabeledPair("F", "比肩 · Помощник"), new LabeledPair("RW", "劫财 · Грабитель богатства"), new LabeledPair("EG", "食神 · Бог выражения"), new LabeledPair("HO", "伤官 · Ранящий чиновника"), new LabeledPair("IW", "偏财 · Неправильное богатство"), new LabeledPair("DW", "正财 · Правильное богатство"), new LabeledPair("7K", "七杀 · Семь убийств"), new LabeledPair("DO", "正官 · Правильный чиновник"), new LabeledPair("IR", "偏印 · Неправильная печать"), new LabeledPair("DR", "正印 · Правильная печать"), new LabeledPair("DM", "日主 · Хозяин дня"));
}
