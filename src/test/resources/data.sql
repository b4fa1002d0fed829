create table person(id int primary key, name varchar(32), city varchar(32), birthday date, created timestamp);
insert into person values (1, 'Bob', 'Paris', '1990-05-01', '2020-01-02 03:04:05'), (2, 'Robert', 'Rome', '1985-11-23', null),
    (3, 'Alice', 'Oslo', '2001-02-14', null), (4, 'Boris', 'Rome', '1979-07-30', null);
insert into ipu_database values (1, 'test');
insert into ipu_sql values (1, 'select id, name, birthday, created from person where name like ''${name}'' and city in (#{cities})'
    || ' and birthday >= #{dates[0]} and birthday <= #{dates[last]} order by id', 'test'),
    (3, 'select * from person where city = #{city}', 'test'), (4, 'select * from nowhere', 'test');
insert into ipu_view_model values (1, 'person'), (2, 'nosource'), (3, 'unknown'), (4, 'broken');
insert into ipu_view_model_data_source values (1, 1), (3, 3), (4, 4);
insert into ipu_view_model_cha values (1, 1, 'name', '1', '1', '''%'' + input + ''%''', false),
    (2, 1, 'cities', '0', '1', null, false), (3, 1, 'dates', '1', '1', null, false),
    (4, 1, 'ID', '1', '0', null, true), (5, 1, 'NAME', '1', '0', null, true), (6, 1, 'BIRTHDAY', '1', '0', null, true);
