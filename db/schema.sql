-- Схема БД "График руководителя" (PostgreSQL вместо SQL Server) и пример данных.
DROP TABLE IF EXISTS History, reason, sp_reason, status, sp_boss;

-- руководители: pBoss=1 начальник, 0 заместитель
CREATE TABLE sp_boss (
    id    integer PRIMARY KEY,
    fio   varchar(150) NOT NULL,
    codNo varchar(4) NOT NULL,
    pBoss integer NOT NULL
);

-- статус начальника: 1 на работе, 2 отсутствует
CREATE TABLE status (
    id_boss   integer PRIMARY KEY,
    id_status integer NOT NULL
);

-- справочник причин отсутствия
CREATE TABLE sp_reason (
    id   integer PRIMARY KEY,
    name varchar(150) NOT NULL
);

-- текущее отсутствие начальника, одна строка на начальника
CREATE TABLE reason (
    id_boss   integer PRIMARY KEY,
    id_reason integer,
    reason    text,
    id_boss2  integer,
    DateS     varchar(10),
    TimeS     varchar(5),
    DateE     varchar(10),
    TimeE     varchar(5)
);

-- история отсутствий; account - учётная запись, внёсшая изменение
CREATE TABLE History (
    id        serial PRIMARY KEY,
    DateR     varchar(10),
    id_boss   integer,
    id_reason integer,
    id_boss2  integer,
    DateS     varchar(10),
    TimeS     varchar(5),
    DateE     varchar(10),
    TimeE     varchar(5),
    reason    text,
    account   varchar(100) NOT NULL DEFAULT current_user
);

INSERT INTO sp_reason (id, name) VALUES
    (1, 'Отпуск'),
    (2, 'Командировка'),
    (3, 'Больничный'),
    (4, 'Совещание'),
    (5, 'Иная причина');

INSERT INTO sp_boss (id, fio, codNo, pBoss) VALUES
    (1, 'Соколов Андрей Петрович', '7700', 1),
    (2, 'Иванов Иван Иванович', '7701', 1),
    (3, 'Петрова Мария Сергеевна', '7701', 0),
    (4, 'Сидоров Олег Николаевич', '7701', 0);

INSERT INTO status (id_boss, id_status) VALUES (1, 1), (2, 1);

INSERT INTO reason (id_boss, id_reason, reason, id_boss2, DateS, TimeS, DateE, TimeE) VALUES
    (1, 0, '', 0, '', '', '', ''),
    (2, 0, '', 0, '', '', '', '');
