-- The game database, shipped as assets/db.db; the build makes it with sqlite3.
-- F1001 levels, F1010 questions (QMFV 0 unseen, -1 seen), F1011 answers, F1021 highscores.
-- An answer's QAID runs 1, 2, 3... within its question; QMCOR is the QAID of the right one.

CREATE TABLE F1001 (_ID INTEGER PRIMARY KEY, LNDSC TEXT, LNINFO TEXT, LNMAXQ INTEGER, LNIMG TEXT);
CREATE TABLE F1010 (_ID INTEGER PRIMARY KEY, QMDSC TEXT, QMCOR INTEGER, QMLVL INTEGER, QMIMG TEXT, QMIMG2 TEXT, QMFV INTEGER NOT NULL DEFAULT 0);
CREATE TABLE F1011 (_ID INTEGER PRIMARY KEY, QAQID INTEGER, QAID INTEGER, QADSC TEXT);
CREATE TABLE F1021 (_ID INTEGER PRIMARY KEY AUTOINCREMENT, SCDSC TEXT, SCCITY TEXT, SCPNT INTEGER, SCGLOBAL INTEGER, SCNUM INTEGER);

INSERT INTO F1001 VALUES (1, 'Red Carpet', 'Name the stars caught by the paparazzi on the red carpet.', 5, 'spl001low');

INSERT INTO F1010 (_ID, QMDSC, QMCOR, QMLVL, QMIMG, QMIMG2) VALUES
 (1, 'Who was snapped leaving the film premiere?', 2, 1, 'q1.png', 'q1b.png'),
 (2, 'Which singer hid behind these sunglasses?', 4, 1, 'q2.png', 'q2b.png'),
 (3, 'Who was caught shopping in disguise?', 1, 1, 'q3.png', 'q3b.png'),
 (4, 'Which actor is jogging on the beach?', 3, 1, 'q4.png', 'q4b.png'),
 (5, 'Who arrived late at the awards night?', 5, 1, 'q5.png', 'q5b.png');

INSERT INTO F1011 (QAQID, QAID, QADSC) VALUES
 (1, 1, 'Nora Vale'), (1, 2, 'Felix Hart'), (1, 3, 'Ida Marsh'), (1, 4, 'Leo Quill'), (1, 5, 'Rosa Dunn'),
 (2, 1, 'Tess Monroe'), (2, 2, 'Jay Corbin'), (2, 3, 'Mila Stroud'), (2, 4, 'Nico Blaze'),
 (3, 1, 'Vera Lind'), (3, 2, 'Otto Crane'), (3, 3, 'Zoe Parr'), (3, 4, 'Hugo Wynn'), (3, 5, 'Elsa Rook'),
 (4, 1, 'Max Sterling'), (4, 2, 'Ada Brooks'), (4, 3, 'Ray Holloway'), (4, 4, 'Lena Frost'),
 (5, 1, 'Cleo Banks'), (5, 2, 'Dean Mercer'), (5, 3, 'Ivy Lowe'), (5, 4, 'Rex Calder'), (5, 5, 'Gina Shaw');
