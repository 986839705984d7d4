/*
 * Holds the town, country and convention tables and turns a selected town and a date into six
 * prayer times, the sun's position and the qibla bearing, all kept in public fields that the
 * screens read. loadSettings must run first: it builds the country and convention tables, links
 * each town to its country and sets the date to today. applySettings then copies selectedTown into
 * cityIndex and calls computePrayerTimes, which takes the time zone and summer time from the
 * country, the sun from sunAt and each time from hourAngle. updateSun and updateQibla read
 * cityIndex, so they follow the last applySettings; the static helpers count days from 2000-01-01
 * and format hours and angles.
 */
import java.util.Calendar;
import java.util.Date;

import javax.microedition.rms.RecordStore;

/**
 * The calculator shared by every screen: the tables of towns, countries and conventions, the date
 * in use, its prayer times, the sun and the qibla of the selected town.
 */
public final class ConfigDefaults {
	/**
	 * Entry 0 is the user-defined town; the towns of a country are contiguous (see countries).
	 * Coordinates from GeoNames.
	 */
	public static Town[] towns = {
		new Town("Ma ville", 48.8534, 2.3488),
		new Town("Algiers", 36.7323, 3.0875),
		new Town("Boumerdas", 36.7664, 3.4772),
		new Town("Oran", 35.6991, -0.6359),
		new Town("Tébessa", 35.4042, 8.1242),
		new Town("Constantine", 36.365, 6.6147),
		new Town("Biskra", 34.8504, 5.728),
		new Town("Sétif", 36.1911, 5.4137),
		new Town("Batna", 35.556, 6.1741),
		new Town("Bab Ezzouar", 36.7261, 3.1829),
		new Town("Annaba", 36.9, 7.7667),
		new Town("Sidi Bel Abbès", 35.1899, -0.6309),
		new Town("Blida", 36.47, 2.8277),
		new Town("Tiaret", 35.371, 1.317),
		new Town("Chlef", 36.1653, 1.3345),
		new Town("Bordj Bou Arreridj", 36.0732, 4.7611),
		new Town("Ech Chettia", 36.1959, 1.2554),
		new Town("Bejaïa", 36.7559, 5.0843),
		new Town("Skikda", 36.8762, 6.9092),
		new Town("El Achir", 36.0639, 4.6274),
		new Town("Souk Ahras", 36.2864, 7.9511),
		new Town("Djelfa", 34.6728, 3.263),
		new Town("Mascara", 35.3966, 0.1403),
		new Town("Jijel", 36.821, 5.7635),
		new Town("Médéa", 36.2642, 2.7539),
		new Town("Tizi Ouzou", 36.7118, 4.0459),
		new Town("Béchar", 31.6167, -2.2167),
		new Town("El Oued", 33.3561, 6.8632),
		new Town("Tlemcen", 34.8783, -1.315),
		new Town("Relizane", 35.7373, 0.556),
		new Town("Mostaganem", 35.9312, 0.0892),
		new Town("Ouargla", 31.9493, 5.325),
		new Town("El Eulma", 36.1528, 5.6902),
		new Town("Saïda", 34.8303, 0.1517),
		new Town("Guelma", 36.4621, 7.4261),
		new Town("Bordj el Kiffan", 36.7487, 3.1925),
		new Town("Aïn Oussera", 35.4514, 2.9058),
		new Town("Khenchela", 35.4358, 7.1433),
		new Town("Laghouat", 33.8, 2.8651),
		new Town("Aïn Beïda", 35.7964, 7.3928),
		new Town("Baraki", 36.6666, 3.0961),
		new Town("Oum el Bouaghi", 35.8754, 7.1135),
		new Town("M’Sila", 35.7058, 4.5419),
		new Town("Messaad", 34.1543, 3.5031),
		new Town("Barika", 35.389, 5.3658),
		new Town("Ghardaïa", 32.4909, 3.6735),
		new Town("Beni Mered", 36.5239, 2.8613),
		new Town("Aflou", 34.1128, 2.1023),
		new Town("El Khroub", 36.2633, 6.6936),
		new Town("Rouissat", 31.9243, 5.3502),
		new Town("Berrouaghia", 36.1352, 2.9108),
		new Town("Ksar el Boukhari", 35.8889, 2.749),
		new Town("Khemis Miliana", 36.261, 2.2201),
		new Town("Azzaba", 36.7394, 7.1053),
		new Town("Tamanrasset", 22.785, 5.5228),
		new Town("Aïn Touta", 35.3768, 5.9),
		new Town("Cheria", 35.2731, 7.7519),
		new Town("Birkhadem", 36.715, 3.05),
		new Town("Chelghoum el Aïd", 36.1629, 6.1665),
		new Town("Sidi Aïssa", 35.8855, 3.7724),
		new Town("Larbaâ", 36.5647, 3.1543),
		new Town("Mila", 36.4503, 6.2644),
		new Town("Bir el Ater", 34.7449, 8.0602),
		new Town("Sougueur", 35.1857, 1.4961),
		new Town("Aïn Fakroun", 35.9711, 6.8737),
		new Town("Tolga", 34.7222, 5.3784),
		new Town("Es Senia", 35.6478, -0.624),
		new Town("Bir el Djir", 35.72, -0.545),
		new Town("Akbou", 36.4575, 4.5349),
		new Town("Besbes", 36.7022, 7.8472),
		new Town("El Bayadh", 33.6832, 1.0193),
		new Town("Sidi Khaled", 34.387, 4.9878),
		new Town("Aïn Sefra", 32.75, -0.5833),
		new Town("Frenda", 35.0654, 1.0494),
		new Town("Bougara", 36.5418, 3.081),
		new Town("Hamma Bouziane", 36.4121, 6.596),
		new Town("Reguiba", 33.5639, 6.7033),
		new Town("Tissemsilt", 35.6072, 1.8108),
		new Town("Meftah", 36.6204, 3.2225),
		new Town("Oued Rhiou", 35.9612, 0.919),
		new Town("Boufarik", 36.5741, 2.9121),
		new Town("Sig", 35.5283, -0.1937),
		new Town("Ksar Chellala", 35.2122, 2.3189),
		new Town("Sidi Moussa", 36.6064, 3.0878),
		new Town("Aïn Temouchent", 35.2975, -1.1404),
		new Town("Râs el Oued", 35.9441, 5.0311),
		new Town("Lakhdaria", 36.5646, 3.5933),
		new Town("Drean", 36.6848, 7.7511),
		new Town("Reghaïa", 36.7359, 3.3402),
		new Town("Boghni", 36.5422, 3.9531),
		new Town("Dar Chioukh", 34.8964, 3.4854),
		new Town("Sedrata", 36.1287, 7.5338),
		new Town("Hassi Messaoud", 31.6804, 6.0729),
		new Town("Djamaa", 33.5339, 5.9931),
		new Town("Bouïra", 36.3749, 3.902),
		new Town("Mansoûra", 34.8616, -1.3394),
		new Town("Aïn Defla", 36.264, 1.9679),
		new Town("Telerghma", 36.1165, 6.3543),
		new Town("Remchi", 35.062, -1.4336),
		new Town("Birine", 35.635, 3.225),
		new Town("Sour el Ghozlane", 36.1477, 3.6912),
		new Town("Metlili Chaamba", 32.2667, 3.6333),
		new Town("Khemis el Khechna", 36.65, 3.3308),
		new Town("Timimoun", 29.2639, 0.231),
		new Town("I-n-Salah", 27.1935, 2.4607),
		new Town("Touggourt", 33.1053, 6.058),
		new Town("Merouana", 35.6311, 5.9119),
		new Town("Karkira", 36.9292, 6.5856),
		new Town("El Hadjar", 36.8038, 7.7368),
		new Town("Beni Saf", 35.301, -1.3823),
		new Town("Tindouf", 27.6711, -8.1474),
		new Town("’Aïn el Turk", 35.7438, -0.7693),
		new Town("Boudouaou", 36.7274, 3.4099),
		new Town("Berriane", 32.8265, 3.7669),
		new Town("Oued Fodda", 36.185, 1.533),
		new Town("Boû Arfa", 36.463, 2.8146),
		new Town("Adrar", 27.8743, -0.2939),
		new Town("El Attaf", 36.2239, 1.6719),
		new Town("El Affroun", 36.4701, 2.6253),
		new Town("‘Aïn el Hadjel", 35.67, 3.8815),
		new Town("Hennaya", 34.9514, -1.3681),
		new Town("Tazoult-Lambese", 35.4817, 6.2607),
		new Town("Draa el Mizan", 36.5363, 3.8334),
		new Town("Timizart", 36.8, 4.2667),
		new Town("Sebdou", 34.637, -1.3314),
		new Town("Tebesbest", 33.1167, 6.0833),
		new Town("Souma", 36.5183, 2.9053),
		new Town("Azazga", 36.7447, 4.3722),
		new Town("Rouached", 36.4577, 6.0427),
		new Town("Héliopolis", 36.5036, 7.4428),
		new Town("Chetouane", 34.9213, -1.2951),
		new Town("’Aïn el Melh", 34.8415, 4.1638),
		new Town("El Hadjira", 32.6134, 5.5126),
		new Town("El Abiodh Sidi Cheikh", 32.893, 0.5484),
		new Town("Mehdia daira de meghila", 35.4306, 1.7571),
		new Town("El Idrissia", 34.4454, 2.5275),
		new Town("Bougaa", 36.3329, 5.0884),
		new Town("Draa Ben Khedda", 36.7344, 3.9622),
		new Town("Dar el Beïda", 36.7133, 3.2125),
		new Town("Aïn el Bya", 35.8039, -0.3018),
		new Town("Nedroma", 35.0136, -1.748),
		new Town("Brussels", 50.8505, 4.3488),
		new Town("Antwerpen", 51.2205, 4.4003),
		new Town("Gent", 51.05, 3.7167),
		new Town("Charleroi", 50.4114, 4.4445),
		new Town("Liège", 50.6337, 5.5675),
		new Town("Brugge", 51.2089, 3.2242),
		new Town("Namur", 50.4669, 4.8675),
		new Town("Leuven", 50.8796, 4.7009),
		new Town("Mons", 50.4541, 3.9523),
		new Town("Deurne", 51.2213, 4.466),
		new Town("Aalst", 50.936, 4.0355),
		new Town("Mechelen", 51.0257, 4.4776),
		new Town("La Louvière", 50.4866, 4.1879),
		new Town("Kortrijk", 50.828, 3.2649),
		new Town("Hasselt", 50.9311, 5.3378),
		new Town("Ostend", 51.2155, 2.927),
		new Town("Sint-Niklaas", 51.1651, 4.1437),
		new Town("Tournai", 50.6071, 3.3893),
		new Town("Genk", 50.965, 5.5008),
		new Town("Seraing", 50.5836, 5.5011),
		new Town("Roeselare", 50.9465, 3.1227),
		new Town("Verviers", 50.5891, 5.8624),
		new Town("Mouscron", 50.745, 3.2064),
		new Town("Beveren", 51.2119, 4.2563),
		new Town("Dendermonde", 51.0287, 4.1011),
		new Town("Beringen", 51.0495, 5.2261),
		new Town("Turnhout", 51.3225, 4.9447),
		new Town("Dilbeek", 50.848, 4.2597),
		new Town("Heist-op-den-Berg", 51.0754, 4.7283),
		new Town("Sint-Truiden", 50.8168, 5.1865),
		new Town("Lokeren", 51.1036, 3.9934),
		new Town("Braine-l'Alleud", 50.6836, 4.3678),
		new Town("Brasschaat", 51.2912, 4.4918),
		new Town("Vilvoorde", 50.9281, 4.4294),
		new Town("Herstal", 50.6641, 5.6235),
		new Town("Maasmechelen", 50.9654, 5.6945),
		new Town("Waregem", 50.889, 3.4276),
		new Town("Châtelet", 50.4034, 4.5283),
		new Town("Ieper", 50.8511, 2.8857),
		new Town("Ninove", 50.8278, 4.0266),
		new Town("Geel", 51.1656, 4.9892),
		new Town("Halle", 50.7338, 4.2345),
		new Town("Hoboken", 51.1761, 4.3484),
		new Town("Knokke-Heist", 51.35, 3.2667),
		new Town("Schoten", 51.2525, 4.5027),
		new Town("Grimbergen", 50.9341, 4.3721),
		new Town("Lier", 51.1313, 4.5704),
		new Town("Mol", 51.1919, 5.1166),
		new Town("Wavre", 50.7172, 4.6014),
		new Town("Binche", 50.4115, 4.1647),
		new Town("Lommel", 51.2307, 5.3135),
		new Town("Menen", 50.7972, 3.1225),
		new Town("Tienen", 50.8075, 4.9378),
		new Town("Evergem", 51.1131, 3.7098),
		new Town("Heusden", 51.0366, 5.2801),
		new Town("Wevelgem", 50.8, 3.1667),
		new Town("Geraardsbergen", 50.7734, 3.8822),
		new Town("Sint-Pieters-Leeuw", 50.7793, 4.2435),
		new Town("Houthalen", 51.0343, 5.3743),
		new Town("Helchteren", 51.0559, 5.3824),
		new Town("Tongeren", 50.7805, 5.4648),
		new Town("Deinze", 50.9817, 3.531),
		new Town("Waterloo", 50.7147, 4.3991),
		new Town("Bilzen", 50.8732, 5.5184),
		new Town("Louvain-la-Neuve", 50.6683, 4.6144),
		new Town("Courcelles", 50.4638, 4.3747),
		new Town("Asse", 50.9101, 4.1984),
		new Town("Zaventem", 50.8837, 4.473),
		new Town("Oudenaarde", 50.8517, 3.6089),
		new Town("Aarschot", 50.9871, 4.8369),
		new Town("Ans", 50.6623, 5.5203),
		new Town("Ath", 50.6294, 3.778),
		new Town("Kapellen", 51.3138, 4.4354),
		new Town("Izegem", 50.914, 3.2138),
		new Town("Arlon", 49.6833, 5.8167),
		new Town("Temse", 51.1279, 4.2137),
		new Town("Harelbeke", 50.8534, 3.3093),
		new Town("Herentals", 51.1765, 4.8325),
		new Town("Brecht", 51.3502, 4.6383),
		new Town("Flémalle-Haute", 50.5999, 5.4447),
		new Town("Soignies", 50.579, 4.0713),
		new Town("Lanaken", 50.8932, 5.6468),
		new Town("Mortsel", 51.167, 4.4513),
		new Town("Zottegem", 50.8695, 3.8105),
		new Town("Ronse", 50.7457, 3.6005),
		new Town("Nivelles", 50.5983, 4.3285),
		new Town("Andenne", 50.4894, 5.0951),
		new Town("Maaseik", 51.098, 5.7838),
		new Town("Oupeye", 50.7118, 5.6468),
		new Town("Overijse", 50.7744, 4.5346),
		new Town("Zwevegem", 50.8127, 3.3385),
		new Town("Beersel", 50.7659, 4.3002),
		new Town("Wetteren", 51.0053, 3.8834),
		new Town("Hamme", 51.0982, 4.1371),
		new Town("Willebroek", 51.0604, 4.3602),
		new Town("Saint-Nicolas", 50.6284, 5.5324),
		new Town("Westerlo", 51.0905, 4.9154),
		new Town("Diest", 50.9892, 5.0506),
		new Town("Saint-Ghislain", 50.4482, 3.8189),
		new Town("Manage", 50.5031, 4.2359),
		new Town("Maldegem", 51.2074, 3.4451),
		new Town("Fleurus", 50.4835, 4.5501),
		new Town("Merelbeke", 50.9945, 3.7462),
		new Town("Zedelgem", 51.1424, 3.1368),
		new Town("Tubize", 50.6906, 4.2009),
		new Town("Edegem", 51.1566, 4.445),
		new Town("Gembloux", 50.5615, 4.6989),
		new Town("Rixensart", 50.7123, 4.5253),
		new Town("Oostkamp", 51.1543, 3.2313),
		new Town("Zemst", 50.9832, 4.4608),
		new Town("Koksijde", 51.1164, 2.6377),
		new Town("Chaudfontaine", 50.5828, 5.6341),
		new Town("Nijlen", 51.161, 4.6701),
		new Town("Zoersel", 51.2683, 4.713),
		new Town("Tervuren", 50.8237, 4.5142),
		new Town("Frameries", 50.4058, 3.896),
		new Town("Schilde", 51.2411, 4.5834),
		new Town("Kontich", 51.1321, 4.4471),
		new Town("Zele", 51.0657, 4.0403),
		new Town("Braine-le-Comte", 50.6098, 4.1466),
		new Town("Boussu", 50.4342, 3.7944),
		new Town("Bornem", 51.0972, 4.2436),
		new Town("Balen", 51.1684, 5.1703),
		new Town("Huy", 50.5189, 5.2328),
		new Town("Colfontaine", 50.4141, 3.8557),
		new Town("Zonhoven", 50.9906, 5.3682),
		new Town("Lochristi", 51.0964, 3.8319),
		new Town("Poperinge", 50.8539, 2.7266),
		new Town("Sint-Katelijne-Waver", 51.0669, 4.5347),
		new Town("Tielt", 50.9993, 3.3271),
		new Town("Herent", 50.9086, 4.6706),
		new Town("Eeklo", 51.187, 3.5565),
		new Town("Torhout", 51.0656, 3.1008),
		new Town("Aalter", 51.0902, 3.4469),
		new Town("Hoogstraten", 51.4003, 4.7603),
		new Town("Paris", 48.8534, 2.3488),
		new Town("Marseille", 43.297, 5.3811),
		new Town("Lyon", 45.7485, 4.8467),
		new Town("Toulouse", 43.6043, 1.4437),
		new Town("Nice", 43.7031, 7.2661),
		new Town("Nantes", 47.2172, -1.5534),
		new Town("Strasbourg", 48.5839, 7.7455),
		new Town("Montpellier", 43.6109, 3.8772),
		new Town("Bordeaux", 44.8404, -0.5805),
		new Town("Lille", 50.633, 3.0586),
		new Town("Rennes", 48.112, -1.6743),
		new Town("Reims", 49.2653, 4.0285),
		new Town("Le Havre", 49.4938, 0.1077),
		new Town("Saint-Étienne", 45.4339, 4.39),
		new Town("Toulon", 43.1244, 5.9284),
		new Town("Angers", 47.4738, -0.5477),
		new Town("Grenoble", 45.1787, 5.7148),
		new Town("Dijon", 47.3167, 5.0167),
		new Town("Nîmes", 43.8338, 4.3596),
		new Town("Aix-en-Provence", 43.5283, 5.4497),
		new Town("Saint-Quentin-en-Yvelines", 48.7719, 2.0189),
		new Town("Brest", 48.3903, -4.4863),
		new Town("Le Mans", 48.0004, 0.2047),
		new Town("Amiens", 49.9, 2.3),
		new Town("Tours", 47.3948, 0.704),
		new Town("Limoges", 45.8336, 1.2476),
		new Town("Clermont-Ferrand", 45.7797, 3.0868),
		new Town("Villeurbanne", 45.766, 4.8795),
		new Town("Besançon", 47.2488, 6.0182),
		new Town("Orléans", 47.9029, 1.9039),
		new Town("Metz", 49.1191, 6.1727),
		new Town("Rouen", 49.4431, 1.0993),
		new Town("Mulhouse", 47.752, 7.3287),
		new Town("Perpignan", 42.6976, 2.8954),
		new Town("Caen", 49.1859, -0.3591),
		new Town("Boulogne-Billancourt", 48.8355, 2.2413),
		new Town("Nancy", 48.6844, 6.185),
		new Town("Argenteuil", 48.9479, 2.2474),
		new Town("Saint-Denis", 48.9356, 2.3539),
		new Town("Roubaix", 50.6942, 3.1746),
		new Town("Tourcoing", 50.7239, 3.1612),
		new Town("Montreuil", 48.8642, 2.4432),
		new Town("Avignon", 43.9483, 4.8089),
		new Town("Asnières-sur-Seine", 48.9167, 2.2833),
		new Town("Nanterre", 48.892, 2.2067),
		new Town("Poitiers", 46.5826, 0.3435),
		new Town("Versailles", 48.8036, 2.1342),
		new Town("Courbevoie", 48.8967, 2.2567),
		new Town("Créteil", 48.7927, 2.4657),
		new Town("Pau", 43.3112, -0.3558),
		new Town("Colombes", 48.9188, 2.254),
		new Town("Vitry-sur-Seine", 48.7872, 2.4033),
		new Town("Aulnay-sous-Bois", 48.9381, 2.494),
		new Town("La Rochelle", 46.1631, -1.1522),
		new Town("Champigny-sur-Marne", 48.8164, 2.4937),
		new Town("Rueil-Malmaison", 48.8765, 2.1897),
		new Town("Antibes", 43.5858, 7.1083),
		new Town("Saint-Maur-des-Fossés", 48.794, 2.4932),
		new Town("Calais", 50.9519, 1.8563),
		new Town("Béziers", 43.3412, 3.214),
		new Town("Casablanca", 33.5883, -7.6114),
		new Town("Rabat", 34.0132, -6.8326),
		new Town("Fès", 34.0331, -5.0003),
		new Town("Sale", 34.0531, -6.7985),
		new Town("Marrakesh", 31.6342, -7.9999),
		new Town("Agadir", 30.4202, -9.5982),
		new Town("Tangier", 35.7673, -5.7998),
		new Town("Meknès", 33.8935, -5.5473),
		new Town("Oujda-Angad", 34.6814, -1.9086),
		new Town("Al Hoceïma", 35.2516, -3.9372),
		new Town("Kenitra", 34.261, -6.5802),
		new Town("Tétouan", 35.5784, -5.3684),
		new Town("Temara", 33.9287, -6.9066),
		new Town("Safi", 32.2994, -9.2372),
		new Town("Salé Al Jadida", 33.9972, -6.7405),
		new Town("Mohammedia", 33.6861, -7.383),
		new Town("Khouribga", 32.8811, -6.9063),
		new Town("Beni Mellal", 32.3372, -6.3498),
		new Town("El Jadid", 33.2568, -8.5088),
		new Town("Taza", 34.21, -4.01),
		new Town("Nador", 35.1681, -2.9335),
		new Town("Settat", 33.001, -7.6166),
		new Town("Larache", 35.1932, -6.1557),
		new Town("Ksar El Kebir", 35.0004, -5.9038),
		new Town("Khemisset", 33.824, -6.0663),
		new Town("Guelmim", 28.987, -10.0574),
		new Town("Berrechid", 33.2655, -7.5875),
		new Town("Errachidia", 31.9314, -4.4266),
		new Town("Oued Zem", 32.8627, -6.5736),
		new Town("Al Fqih Ben Çalah", 32.5021, -6.6877),
		new Town("Taourirt", 34.4073, -2.8973),
		new Town("Berkane", 34.92, -2.32),
		new Town("Sidi Slimane", 34.2648, -5.926),
		new Town("Sidi Qacem", 34.2215, -5.7077),
		new Town("Khenifra", 32.9349, -5.6617),
		new Town("Ifrane", 33.5267, -5.1102),
		new Town("Taroudant", 30.4703, -8.877),
		new Town("Essaouira", 31.5125, -9.77),
		new Town("Tiflet", 33.8947, -6.3065),
		new Town("Oulad Teïma", 30.3947, -9.209),
		new Town("Zürich", 47.3667, 8.55),
		new Town("Genève", 46.2022, 6.1457),
		new Town("Basel", 47.5584, 7.5733),
		new Town("Bern", 46.9481, 7.4474),
		new Town("Lausanne", 46.516, 6.6328),
		new Town("Winterthur", 47.5056, 8.7241),
		new Town("Sankt Gallen", 47.4239, 9.3748),
		new Town("Lugano", 46.0101, 8.96),
		new Town("Luzern", 47.0505, 8.3064),
		new Town("Biel/Bienne", 47.1371, 7.2461),
		new Town("Thun", 46.7512, 7.6217),
		new Town("Köniz", 46.9244, 7.4146),
		new Town("La Chaux-de-Fonds", 47.0999, 6.8259),
		new Town("Rapperswil", 47.2256, 8.8223),
		new Town("Schaffhausen", 47.6973, 8.6349),
		new Town("Fribourg", 46.8024, 7.1513),
		new Town("Chur", 46.8499, 9.5329),
		new Town("Neuchâtel", 46.9918, 6.931),
		new Town("Vernier", 46.217, 6.085),
		new Town("Sitten", 46.2274, 7.3556),
		new Town("Emmen", 47.0782, 8.2733),
		new Town("Kriens", 47.0311, 8.2855),
		new Town("Yverdon-les-Bains", 46.7785, 6.6411),
		new Town("Zug", 47.1724, 8.5175),
		new Town("Uster", 47.3471, 8.7209),
		new Town("Montreux", 46.433, 6.9114),
		new Town("Frauenfeld", 47.5578, 8.8989),
		new Town("Dietikon", 47.4016, 8.4002),
		new Town("Baar", 47.1962, 8.5295),
		new Town("Riehen", 47.5788, 7.6468),
		new Town("Tunis", 36.819, 10.1658),
		new Town("Sfax", 34.7406, 10.7603),
		new Town("Sousse", 35.8254, 10.637),
		new Town("Kairouan", 35.6781, 10.0963),
		new Town("Bizerte", 37.2744, 9.8739),
		new Town("Gabès", 33.8815, 10.0982),
		new Town("Ariana", 36.8601, 10.1934),
		new Town("Kasserine", 35.1676, 8.8365),
		new Town("Gafsa", 34.425, 8.7842),
		new Town("La Goulette", 36.8182, 10.3052),
		new Town("Zarzis", 33.504, 11.1121),
		new Town("Ben Arous", 36.7545, 10.2217),
		new Town("Monastir", 35.778, 10.8262),
		new Town("La Mohammedia", 36.6745, 10.1563),
		new Town("Al Marsá", 36.8782, 10.3247),
		new Town("Msaken", 35.7292, 10.5808),
		new Town("Skanes", 35.7833, 10.8),
		new Town("Houmt El Souk", 33.8758, 10.8575),
		new Town("Tataouine", 32.9297, 10.4518),
		new Town("El Hamma", 33.8915, 9.7963),
		new Town("Medenine", 33.355, 10.5055),
		new Town("Douane", 36.4477, 10.7557),
		new Town("Béja", 36.7256, 9.1817),
		new Town("Nabeul", 36.4561, 10.7376),
		new Town("Hammamet", 36.4, 10.6167),
		new Town("Dakar", 14.6937, -17.4441),
		new Town("Pikine", 14.7646, -17.3907),
		new Town("Touba", 14.85, -15.8833),
		new Town("Thiès", 14.7894, -16.926),
		new Town("Thiès Nones", 14.7833, -16.9667),
		new Town("Saint-Louis", 16.0179, -16.4896),
		new Town("Kaolack", 14.152, -16.0726),
		new Town("Ziguinchor", 12.568, -16.2733),
		new Town("Tiébo", 14.6333, -16.2333),
		new Town("Tambacounda", 13.7707, -13.6673),
		new Town("Mbaké", 14.7903, -15.908),
		new Town("Louga", 15.6187, -16.2244),
		new Town("Kolda", 12.8939, -14.9413),
		new Town("Richard-Toll", 16.4625, -15.7008),
		new Town("Joal-Fadiout", 14.1667, -16.8333)
	};
	/** Entry 0 is the user-defined country; MainCanvas warns that 6 and 7 are not verified. */
	public Country[] countries;
	/** The conventions, entry 0 the user-defined one. */
	public Convention[] customPrayers;
	/** In dayOfWeek's order. */
	public String[] dayNames = { "Dimanche", "Lundi", "Mardi", "Mercredi", "Jeudi", "Vendredi", "Samedi" };
	/**
	 * The town chosen on screen; it takes effect only when applySettings copies it into cityIndex,
	 * which every computation reads.
	 */
	public int selectedTown;
	public int cityIndex;
	/**
	 * Copies of the names made by applySettings, so they describe cityIndex rather than
	 * selectedTown.
	 */
	public String cityName;
	public String countryName;
	/** Hours east of UT on the date, summer time included. */
	public int timeZone;
	/**
	 * Set by computePrayerTimes when the date falls in the country's summer period; timeZone
	 * already includes the country's extra hours then.
	 */
	public boolean dstActive;
	/** Julian centuries from J2000.0 to local noon of the date. */
	public double julianCentury;
	/**
	 * The date the times are computed for: resetDate sets it to today, but it may also be set
	 * field by field and followed by applySettings, as the test does.
	 */
	public DateInfo date = new DateInfo();
	/**
	 * Filled only by readCurrentDate; the computations here read date instead.
	 */
	public DateInfo today = new DateInfo();
	/**
	 * Used by resetDate to read the system time.
	 */
	public Calendar calendar = Calendar.getInstance();
	/**
	 * Local wall-clock time, refreshed by updateClock.
	 */
	public Clock clock = new Clock();
	/** The six times of the date, in decimal local hours. */
	public PrayerAdjustments times = new PrayerAdjustments();
	/**
	 * Becomes true at the end of computePrayerTimes and is not reset in this class.
	 */
	public boolean timesReady = false;
	public boolean updateAvailable = false;
	/**
	 * Written by sunAt (declination, equation of time) and by updateSun (hour angle, azimuth);
	 * hourAngle reads the declination sunAt left, so sunAt must run before it.
	 */
	public SunPosition sunPosition = new SunPosition();
	/** Radians clockwise from north. */
	public double qiblaAngle;
	public RecordStore store;
	/** Minutes of alarm before each prayer's event. */
	public int fajrAlarm;
	public int zuhrAlarm;
	public int asrAlarm;
	public int maghribAlarm;
	public int ishaAlarm;

	/**
	 * Leaves countries and customPrayers null; loadSettings must run before any computation. The
	 * canvas argument is not kept.
	 */
	public ConfigDefaults(MainCanvas canvas) {
	}

	/**
	 * The default tables and today's date.
	 */
	public void loadSettings() {
		// Arguments are name, hours east of UT, summer-time hours, first town, end town
		// (exclusive) and convention index. User Def's range 1 to 0 is empty, so the loop below
		// assigns no town to it and town 0 keeps countryIndex 0. France covers 276 to 335, so
		// Paris at 276 takes zone 1, one summer hour and convention 1.
		countries = new Country[] {
			new Country("User Def", 1, 1, 0, 1, 0),
			new Country("Algérie", 1, 0, 1, 141, 2),
			new Country("Belgique", 1, 1, 141, 276, 1),
			new Country("France", 1, 1, 276, 336, 1),
			new Country("Maroc", 1, 0, 336, 376, 3),
			new Country("Suisse", 1, 1, 376, 406, 1),
			new Country("Tunisie", 1, 0, 406, 431, 4),
			new Country("Sénégal", 0, 0, 431, 446, 2) };
		// Arguments are name, Fajr angle and Isha angle; the constructor fixes the sunrise angle
		// at 0.833° and Asr Shafi and leaves the other options off. Country.convention indexes
		// this array.
		customPrayers = new Convention[] {
			new Convention("User Def", 18, 17),
			new Convention("UOIF", 12, 12),
			new Convention("Ligue Islamique Mondiale", 18, 17),
			new Convention("Maroc, Habous", 19, 17),
			new Convention("Tunisie", 18, 18) };
		// countryIndex is set only here: each town in a country's range points back to that
		// country, so the ranges must match the order of the towns table. Towns outside every
		// range, such as entry 0, keep the default 0, the user-defined country; so does a Town
		// later stored into the table.
		for (int c = 0; c < countries.length; c++) {
			for (int i = countries[c].firstCity; i < countries[c].cityEnd; i++) {
				towns[i].countryIndex = c;
			}
		}
		// Leaves date on today, so applySettings can follow directly.
		resetDate();
	}

	/**
	 * Makes selectedTown the town in use and computes its times on the date.
	 */
	public void applySettings() {
		cityIndex = selectedTown;
		cityName = towns[cityIndex].name;
		countryName = countries[towns[cityIndex].countryIndex].name;
		// Computes for whatever date holds, which need not be today.
		computePrayerTimes();
	}

	/**
	 * Puts the calculator back on today.
	 */
	public void resetDate() {
		// Moves calendar to the current instant before its fields are read.
		calendar.setTime(new Date());
		readDate(calendar, date);
	}

	public void readCurrentDate() {
		// A new Calendar starts at the current instant, so today reflects the moment of the call
		// while calendar and date stay untouched.
		readDate(Calendar.getInstance(), today);
	}

	private static void readDate(Calendar c, DateInfo d) {
		// Day, month and year follow the Calendar's default time zone; Calendar.MONTH counts from
		// 0, hence the +1 below.
		d.day = c.get(Calendar.DAY_OF_MONTH);
		d.month = c.get(Calendar.MONTH) + 1;
		d.year = c.get(Calendar.YEAR);
		// getTime().getTime() is milliseconds since 1970-01-01 UT, so the remainder of a day's
		// 86,400,000 ms over 3,600,000 gives UT hours past midnight, e.g. 06:30 UT gives 6.5
		// whatever the local zone. Near local midnight its UT day can differ from day above.
		d.universalTime = c.getTime().getTime() % 86400000L / 3600000d;
	}

	public void updateClock() {
		// A new Calendar in the default time zone, so the clock shows local time, not UT.
		Calendar c = Calendar.getInstance();
		clock.hour = c.get(Calendar.HOUR_OF_DAY);
		clock.minute = c.get(Calendar.MINUTE);
		clock.second = c.get(Calendar.SECOND);
	}

	/**
	 * Today's times.
	 */
	public void computeTimes() {
		// Discards any date set by hand, so the times are always for the current day.
		resetDate();
		computePrayerTimes();
	}

	/**
	 * The times of the date in use, for the town in use: its country's time zone and summer time
	 * (last Sunday of March to last Sunday of October), its convention's angles, flags and
	 * adjustments.
	 */
	public void computePrayerTimes() {
		// Everything below depends on cityIndex, date and the tables built by loadSettings.
		Town town = towns[cityIndex];
		Country country = countries[town.countryIndex];
		Convention convention = customPrayers[country.convention];
		// Day numbers from 2000-01-01; 31 March and 31 October end the months whose last Sundays
		// bound summer time.
		int day = dayNumber(date.year, date.month, date.day);
		int march = dayNumber(date.year, 3, 31);
		int october = dayNumber(date.year, 10, 31);
		// weekday gives the days since the latest Sunday, so march - weekday(march) is the last
		// Sunday of March. In 2026, 31 March is a Tuesday (2), so summer time starts on the 29th,
		// and 31 October is a Saturday (6), so it stops from the 25th. The switch is by whole
		// days, not at the hour of change.
		dstActive = country.dst != 0 && day >= march - weekday(march) && day < october - weekday(october);
		// Paris: 1 + 1 = 2 in summer, 1 otherwise; Algeria has dst 0 and stays at 1.
		timeZone = country.timeZone + (dstActive ? country.dst : 0);
		// day counts from 2000-01-01 at 0h; local noon is (12 - timeZone)/24 days later and
		// J2000.0 is half a day later, which leaves day - timeZone/24 days. For Paris in summer
		// that is day - 1/12.
		julianCentury = (day - timeZone / 24d) / 36525;
		// The sun is taken once, at local noon, and its declination serves all six times of the
		// day.
		sunAt(julianCentury * 36525);

		double latitude = Math.toRadians(town.latitude);
		// Solar noon in local hours: each 15° east of the zone's meridian brings noon an hour
		// earlier, and the equation of time shifts it further. Paris in summer: 12 + 2 - 2.3488/15
		// = 13.843 before the equation of time; the test expects Zuhr at 13.8736.
		double noon = 12 + timeZone - town.longitude / 15 - sunPosition.equationOfTime;
		// Half the daylight arc, in hours, to the altitude minus sunriseAngle (0.833° by default);
		// sunrise and Maghrib lie this far either side of noon.
		double sunset = hourAngle(Math.toRadians(-convention.sunriseAngle), latitude);
		// Asr: the shadow is 1 (Shafi) or 2 (Hanafi) times the height plus the noon shadow.
		double shadow = (convention.asrMethod == 1 ? 1 : 2) + Math.tan(Math.abs(latitude - sunPosition.sunDeclination));
		// Fajr comes before noon by the hour angle of the sun fajrTwilight degrees below the
		// horizon.
		times.fajr = noon - hourAngle(Math.toRadians(-convention.fajrTwilight), latitude);
		times.chourouk = noon - sunset;
		// A fixed Zuhr ignores noon and so the town's longitude and the equation of time.
		times.zuhr = convention.fixedZuhr == 1 ? convention.zuhrTime : noon;
		// The sun's altitude at Asr is atan(1/shadow): with Shafi, latitude 45° and declination 0,
		// shadow is 1 + tan 45° = 2, so the altitude is about 26.6°.
		times.asr = noon + hourAngle(ArcTrig.atan(1 / shadow), latitude);
		times.maghrib = noon + sunset;
		// With ishaAfterMaghrib set, Isha is Maghrib plus ishaPlusMin minutes, e.g. 90 gives 1.5
		// hours; otherwise it mirrors Fajr after noon with ishaTwilight.
		times.isha = convention.ishaAfterMaghrib == 1 ? times.maghrib + convention.ishaPlusMin / 60d
				: noon + hourAngle(Math.toRadians(-convention.ishaTwilight), latitude);

		// Adjustments are minutes, added last, after the fixed-Zuhr and Isha-after-Maghrib
		// choices, so they shift those times too; the test adds 3 to Fajr and expects it three
		// minutes later.
		times.fajr += convention.adjustments.fajr / 60;
		times.chourouk += convention.adjustments.chourouk / 60;
		times.zuhr += convention.adjustments.zuhr / 60;
		times.asr += convention.adjustments.asr / 60;
		times.maghrib += convention.adjustments.maghrib / 60;
		times.isha += convention.adjustments.isha / 60;
		// Set only after all six times are written.
		timesReady = true;
	}

	/**
	 * Puts the calculator back on today and the sun on now, as seen from the town in use.
	 */
	public void updateSun() {
		// Refreshes date and its universalTime to now and recomputes today's times before the sun
		// is placed.
		computeTimes();
		// Milliseconds since 1970 become days, then days from J2000.0: 30 years of 365 days plus 7
		// leap days give 10957 days to 2000-01-01, and noon adds half a day. Unlike
		// computePrayerTimes, the sun is taken at this instant.
		sunAt(System.currentTimeMillis() / 86400000d - 10957.5);
		double latitude = Math.toRadians(towns[cityIndex].latitude);
		// Local apparent solar time minus 12 hours, at 15° per hour: zero at the town's solar
		// noon, positive in the afternoon. It uses date.universalTime, read by the resetDate
		// inside computeTimes just before.
		double hourAngle = Math.toRadians((date.universalTime + towns[cityIndex].longitude / 15 + sunPosition.equationOfTime - 12) * 15);
		sunPosition.hourAngle = hourAngle;
		// Measured from the south, westward: sunAzimuth - pi is the bearing from the north.
		sunPosition.sunAzimuth = 2 * Math.PI + ArcTrig.atan2(Math.sin(hourAngle),
				Math.cos(hourAngle) * Math.sin(latitude) - Math.tan(sunPosition.sunDeclination) * Math.cos(latitude));
	}

	/**
	 * The bearing of the Kaaba from the town in use.
	 */
	public void updateQibla() {
		double latitude = Math.toRadians(towns[cityIndex].latitude);
		// The longitude difference to the Kaaba, positive when it lies east of the town: 39.8262 -
		// 2.3488 = 37.48° for Paris.
		double east = Math.toRadians(39.8262 - towns[cityIndex].longitude);
		// Initial great-circle bearing to latitude 21.4225°, longitude 39.8262°: atan2 of the east
		// component over the north component. Paris gives about 119°; for a town east of that
		// longitude, such as Jakarta, the east component is negative, and formatAngle shows the
		// result as 295°.
		qiblaAngle = ArcTrig.atan2(Math.sin(east),
				Math.cos(latitude) * Math.tan(Math.toRadians(21.4225)) - Math.sin(latitude) * Math.cos(east));
	}

	/**
	 * The sun's declination (radians) and equation of time (hours), d days after J2000.0.
	 */
	private void sunAt(double d) {
		// Mean anomaly and mean longitude in degrees grow without bound with d; the anomaly is
		// used only through sines, and the last line wraps the result of the mean longitude.
		double anomaly = Math.toRadians(357.529 + 0.98560028 * d);
		double meanLongitude = 280.459 + 0.98564736 * d;
		// Ecliptic longitude: the mean longitude corrected by two terms in the anomaly.
		double longitude = Math.toRadians(meanLongitude + 1.915 * Math.sin(anomaly) + 0.020 * Math.sin(2 * anomaly));
		// Obliquity of the ecliptic, drifting slowly with d.
		double obliquity = Math.toRadians(23.439 - 0.00000036 * d);
		// Declination in radians, from the ecliptic longitude and the obliquity.
		sunPosition.sunDeclination = ArcTrig.asin(Math.sin(obliquity) * Math.sin(longitude));
		// Mean longitude minus right ascension, both turned into hours at 15° per hour; right
		// ascension comes from atan2, so it stays within half a turn, while the mean longitude can
		// be thousands of degrees.
		double equation = meanLongitude / 15
				- Math.toDegrees(ArcTrig.atan2(Math.cos(obliquity) * Math.sin(longitude), Math.cos(longitude))) / 15;
		// Brings the difference into [-12, 12) hours: 23.9 gives floor(0.996 + 0.5) = 1, so 23.9 -
		// 24 = -0.1. Without it noon and every time would be off by a multiple of 24 hours.
		sunPosition.equationOfTime = equation - 24 * Math.floor(equation / 24 + 0.5);
	}

	/**
	 * Hours between noon and the sun at this altitude (radians).
	 */
	private double hourAngle(double altitude, double latitude) {
		// Relies on the declination left by the last sunAt.
		double declination = sunPosition.sunDeclination;
		// Solves the altitude formula for the hour angle, cos H = (sin h - sin φ sin δ) / (cos φ
		// cos δ), then degrees over 15 give hours; callers subtract it before noon and add it
		// after. It has a meaning only while that ratio lies within [-1, 1], that is, while the
		// sun reaches the altitude on that day.
		return Math.toDegrees(ArcTrig.acos((Math.sin(altitude) - Math.sin(latitude) * Math.sin(declination))
				/ (Math.cos(latitude) * Math.cos(declination)))) / 15;
	}

	/**
	 * Days from 2000-01-01.
	 */
	private static int dayNumber(int year, int month, int day) {
		// January and February count as months 13 and 14 of the year before, so the leap day falls
		// at the end of the counted year.
		if (month <= 2) {
			year--;
			month += 12;
		}
		int century = year / 100;
		// Whole days from year and month, plus the Gregorian correction 2 - century + century / 4;
		// the constant makes 2000-01-01 day 0: year 1999, month 13, century 19 give 2452653 + 428
		// + 1 + 2 - 19 + 4 = 2453069.
		return (int) (365.25 * (year + 4716)) + (int) (30.6001 * (month + 1)) + day + 2 - century + century / 4 - 2453069;
	}

	/**
	 * 0 for Sunday; day 0, 2000-01-01, was a Saturday.
	 */
	private static int weekday(int day) {
		// day % 7 lies in [-6, 6] in Java, and adding 13 before the second % keeps the result in
		// [0, 6]: day 0 gives 6, Saturday, and day -1, 1999-12-31, gives 12 % 7 = 5, Friday.
		return (day % 7 + 13) % 7;
	}

	/**
	 * The weekday of julianCentury + (timeZone + 12) / 24 / 36525: half a day past the day's
	 * number.
	 */
	public static int dayOfWeek(double julianCentury) {
		// With the documented argument, julianCentury * 36525 is day - timeZone/24 + (timeZone +
		// 12)/24 = day + 0.5, so the floor is the day's own number whatever the zone; a bare
		// julianCentury would fall to the day before in zones east of UT.
		return weekday((int) Math.floor(julianCentury * 36525));
	}

	/**
	 * "hh:mm", to the nearest minute, within the day.
	 */
	public static String formatTime(double hours) {
		// Rounds to the nearest minute, then keeps minutes within a day; Java's % keeps the sign,
		// so -0.5 h gives -30, which the next line turns into 1410, 23:30. 23.999 h rounds to 1440
		// and wraps to 00:00.
		int minutes = (int) Math.floor(hours * 60 + 0.5) % 1440;
		if (minutes < 0) minutes += 1440;
		StringBuffer buffer = new StringBuffer();
		// 600 minutes is 10:00, so earlier hours get a leading zero.
		if (minutes < 600) buffer.append('0');
		buffer.append(minutes / 60).append(':');
		if (minutes % 60 < 10) buffer.append('0');
		return buffer.append(minutes % 60).toString();
	}

	/**
	 * Whole degrees within [0, 360).
	 */
	public static String formatAngle(double radians) {
		// Rounds to whole degrees before % 360, so 359.6° shows 0°; a negative result gains 360,
		// e.g. -65 shows 295°.
		int degrees = (int) Math.floor(Math.toDegrees(radians) + 0.5) % 360;
		return new StringBuffer().append(degrees < 0 ? degrees + 360 : degrees).append("°").toString();
	}
}
